/*
 * Carries the values returned by one QQ authorisation as private fields behind matching getter and
 * setter pairs, none of which validate or convert anything. Text values such as openid,
 * access_token and expires_in stay Strings, while the three cost fields and ret are boxed Integers
 * that read back as null until set. Extending AuthToken lets it be passed wherever that type is
 * accepted.
 */
package com.pritavel.pet.model;

public class QQToken extends AuthToken {
    private static final long serialVersionUID = 1L;

    private String openid;
    private String access_token;
    private String expires_in;
    private String pay_token;
    private String pfkey;
    private String msg;
    private String pf;
    private Integer login_cost;
    private Integer query_authority_cost;
    private Integer authority_cost;
    private Integer ret;

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return this.access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * The expiry comes back exactly as stored text and is never parsed here, so a caller needing a
     * number must convert it and handle null or non-numeric input.
     */
    public String getExpires_in() {
        return this.expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getPay_token() {
        return this.pay_token;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    public String getPfkey() {
        return this.pfkey;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPf() {
        return this.pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    /**
     * Boxed value; returns null rather than 0 when nothing was set, so unboxing it directly can
     * throw.
     */
    public Integer getLogin_cost() {
        return this.login_cost;
    }

    public void setLogin_cost(Integer login_cost) {
        this.login_cost = login_cost;
    }

    public Integer getQuery_authority_cost() {
        return this.query_authority_cost;
    }

    public void setQuery_authority_cost(Integer query_authority_cost) {
        this.query_authority_cost = query_authority_cost;
    }

    public Integer getAuthority_cost() {
        return this.authority_cost;
    }

    public void setAuthority_cost(Integer authority_cost) {
        this.authority_cost = authority_cost;
    }

    /**
     * Like the cost getters, returns null when ret was never set.
     */
    public Integer getRet() {
        return this.ret;
    }

    public void setRet(Integer ret) {
        this.ret = ret;
    }

}
