// Part of the backend stand-in (BackendServer): small helpers that build the JSON the app reads.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class Json {
    public static final Gson GSON = new Gson();

    private Json() {
    }

    /** An object from key, value pairs; null values are left out. */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                obj.add((String) keysAndValues[i], tree(keysAndValues[i + 1]));
            }
        }
        return obj;
    }

    public static JsonArray arr(Object... values) {
        JsonArray arr = new JsonArray();
        for (Object value : values) {
            arr.add(tree(value));
        }
        return arr;
    }

    public static JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    /** A deep copy, so that what is sent can be changed without changing what is held. */
    public static JsonObject copy(JsonObject obj) {
        return obj.deepCopy();
    }

    /** MYImage: {image_url, width, height}. */
    public static JsonObject image(String url, int width, int height) {
        return obj("image_url", url, "width", width, "height", height);
    }

    /** The page'th slice (from 1) of count items. */
    public static <T> List<T> slice(List<T> items, int page, int count) {
        return items.subList(Math.min(items.size(), Math.max(0, (page - 1) * count)), Math.min(items.size(), Math.max(0, page * count)));
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
