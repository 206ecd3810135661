/*
 * Exposes the files and text fields a multipart body is built from, each keyed by its part name.
 */
package com.pritavel.pet.config;

import java.io.File;
import java.util.Map;

public interface MultipartParams {

    Map<String, File> getFiles();

    Map<String, String> getStringParams();
}
