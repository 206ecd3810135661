/*
 * Holds the access_token and openid fields of the WeChat token reply.
 */
package com.pritavel.pet.model;

/**
 * WeChat oauth2 access_token reply.
 */
public class WeiXinToken extends AuthToken {
    private static final long serialVersionUID = 1L;

    public String access_token;
    public String openid;
}
