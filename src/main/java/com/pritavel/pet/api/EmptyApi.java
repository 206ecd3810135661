/*
 * A final subclass of ApiBase with no fields or methods of its own.
 */
package com.pritavel.pet.api;

public final class EmptyApi extends ApiBase {
}
