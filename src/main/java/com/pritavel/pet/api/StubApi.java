/*
 * Has no body; callers get only ApiBase's static enqueue methods through it.
 */
package com.pritavel.pet.api;

public final class StubApi extends ApiBase {
}
