/*
 * Result of a third-party login lookup, pairing a binding flag with the user profile.
 */
package com.pritavel.pet.model;

public class ThreeLoginUserInfo extends MYData {
    private static final long serialVersionUID = 1L;

    public boolean          is_binded;
    public MYUser              user_info;

    public ThreeLoginUserInfo() {

    }

}
