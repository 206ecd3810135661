/*
 * Holds a Weibo access token, refresh token, user id, expiry time and a force-login flag. The
 * fields are public and also reachable through getters and setters that read or write them
 * directly, so both routes see the same state; forcelogin has no accessor and is reachable only as
 * a field.
 */
package com.pritavel.pet.model;

public class WeiBoToken extends AuthToken {
	private static final long serialVersionUID = 1L;

	public String             access_token;
	public String             refresh_token;
	public String             uid;
	public long               expires_time;
	public boolean            forcelogin;

	public WeiBoToken() {

	}

	public String getAccess_token() {
		return this.access_token;
	}

	/**
	 * A primitive long, so an unset expiry reads as 0 rather than null.
	 */
	public long getExpires_time() {
		return this.expires_time;
	}

	public String getRefresh_token() {
		return this.refresh_token;
	}

	public String getUid() {
		return this.uid;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setExpires_time(long expires_time) {
		this.expires_time = expires_time;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
