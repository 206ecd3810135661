package com.pritavel.pet.model;

/**
 * QQ user info, filled from the get_user_info reply.
 */
public class QQUserInfo extends AuthUser {
    private static final long serialVersionUID = 1L;

    public String gender;
    public String nickname;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
}
