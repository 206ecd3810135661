/*
 * Callback for a third-party login: success receives the token and user, failure carries nothing.
 */
package com.pritavel.pet.model;

public interface OauthLoginListener {
    void OauthLoginSuccess(AuthToken token, AuthUser user);

    void OauthLoginFail();
}
