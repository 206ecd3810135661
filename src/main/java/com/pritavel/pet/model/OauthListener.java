/*
 * Callback for the outcome of an OAuth step: success, failure or cancel, each with an untyped
 * payload.
 */
package com.pritavel.pet.model;

public interface OauthListener {

    void OauthSuccess(Object object);

    void OauthFail(Object object);

    void OauthCancel(Object object);

}
