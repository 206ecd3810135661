/*
 * Carries the mobile number, password and SMS verification code for one registration request as a
 * plain Serializable bean. Setters store values as given with no trimming or checks, and getters
 * return them unchanged, so blank or null input passes straight through.
 */
package com.pritavel.pet.model;

import java.io.Serializable;

public class ReqRegister implements Serializable {
    private static final long serialVersionUID = -8256756944395894892L;
    private String         mobile;
    private String         password;
    private String         verify_code;                    // 短信验证码

    public ReqRegister() {
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getPassword() {
        return this.password;
    }

    public String getVerify_code() {
        return this.verify_code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

}
