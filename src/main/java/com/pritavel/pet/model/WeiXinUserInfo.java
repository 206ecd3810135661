/*
 * Carries openid and unionid from the WeChat user info reply.
 */
package com.pritavel.pet.model;

/**
 * WeChat sns/userinfo reply.
 */
public class WeiXinUserInfo extends AuthUser {
    private static final long serialVersionUID = 1L;

    public String openid;
    public String unionid;
}
