/*
 * Converts between JSON and objects with a Gson that skips static, private and transient fields,
 * so only fields without those modifiers are read or written. fromJson retries once on a parse
 * failure after stripping empty-string and empty-array fields.
 */
package com.pritavel.pet.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public final class GsonUtils {
	private static Gson createGson(){
		GsonBuilder builder = new GsonBuilder().excludeFieldsWithModifiers(
				Modifier.STATIC, Modifier.PRIVATE, Modifier.TRANSIENT);
		return builder.create();
	}
	public static <T> T fromJson(String json, Class<T> classOfT) {
		T t = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				Gson gson = createGson();
				t = gson.fromJson(json, classOfT);
			} catch (Exception e) {
				e.printStackTrace();
				// The retry removes fields such as "a":"" and "a":[]; for example, {"a":"","b":1}
				// becomes {"b":1}.
				t = fromJsonSanitized(json, classOfT);
			}
		}
		// Null or empty input yields null without any parsing.
		return t;
	}

	public static String toJson(Object object) {
		Gson gson = createGson();
		return gson.toJson(object);
	}
	// strips fields holding an empty string or an empty array, then parses again
	private static <T> T fromJsonSanitized(String json, Class<T> classOfT) {
		T t = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				Gson gson = createGson();
				String regex = "((?<=\\{)\"\\w+\":\"\","
						+ "|,*\"\\w+\":\"\""
						+ "|(?<=\\{)\"\\w+\":\\[\\],"
						+ "|,*\"\\w+\":\\[\\])";
				t = gson.fromJson(json.replaceAll(regex, ""), classOfT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return t;
	}


}
