/*
 * Holds the enum of camera source types, result and relocate.
 */
package com.pritavel.pet.utils;

public final class ImageConfig {

    public enum CameraSourceType {
        result,
        relocate
    }
}
