/*
 * Carries third-party login details: the open id, login type, nickname, avatar and whether the
 * account is already bound.
 */
package com.pritavel.pet.model;

import com.pritavel.pet.api.UserApi;

public class ThreeLoginParameters extends MYData {
    private static final long serialVersionUID = 1L;
    public String              open_id;
    public UserApi.ThreeLoginType type;
    public String              nickName;
    public boolean             is_bind;
    public String              icon;
    public ThreeLoginParameters(){

    }
}
