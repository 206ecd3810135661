/*
 * Adds nothing to ApiBase; it only inherits the shared enqueue methods.
 */
package com.pritavel.pet.api;

public final class BareApi extends ApiBase {
}
