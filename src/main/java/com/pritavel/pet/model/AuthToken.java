package com.pritavel.pet.model;

import com.pritavel.pet.dto.BaseDTO;

/**
 * Token of a third-party login; authtype tells the platform (2 weibo, 3 qq, 4 weixin).
 */
public class AuthToken extends BaseDTO {
    private static final long serialVersionUID = 1L;

    public int authtype;
}
