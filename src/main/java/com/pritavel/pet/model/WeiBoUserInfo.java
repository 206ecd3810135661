package com.pritavel.pet.model;

/**
 * Weibo user, parsed by Gson from the users/show reply.
 */
public class WeiBoUserInfo extends AuthUser {
    private static final long serialVersionUID = 1L;

    public String idstr;
    public String name;
}
