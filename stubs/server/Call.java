// Part of the backend stand-in (BackendServer): one request as the app sent it: the form
// fields, the JSON of its `params` field, multipart parts, and the user found by `auth_session`.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class Call {
    public final String path;
    public final Map<String, String> form;
    public final JsonObject params;
    private final BackendServer server;
    private final Map<String, ByteArrayOutputStream> parts = new HashMap<>();

    Call(BackendServer server, String path, String query, String contentType, byte[] body) {
        this.server = server;
        this.path = path;
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            multipart(body, contentType.replaceAll(".*boundary=([^;]+).*", "$1"));
            form = BackendServer.form(query);
        } else {
            form = BackendServer.form(text.isEmpty() ? query : text);
        }
        String json = form.get("params");
        params = json == null || json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }

    /** A params value as text (numbers and strings alike); null when absent or JSON null. */
    public String str(String key) {
        JsonElement value = params.get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public int num(String key, int otherwise) {
        String value = str(key);
        try {
            return value == null ? otherwise : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A value sent through CodecUtil.encodeBase64: Base64 of "pritavel" + the text. */
    public String decoded(String key) {
        return decode(str(key));
    }

    public static String decode(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return encoded;
        }
        String text = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        return text.startsWith("pritavel") ? text.substring(8) : text;
    }

    /** The logged-in user's id, or null when auth_session is empty or unknown. */
    public String userId() {
        return server.accounts.sessions.get(form.getOrDefault("auth_session", ""));
    }

    /** The logged-in user's id; an unknown session is code 1000, which sends the app to its login. */
    public String requireUser() {
        String id = userId();
        if (id == null) {
            throw new BackendServer.Fail(1000, "请先登录");
        }
        return id;
    }

    public ByteArrayOutputStream part(String name) {
        ByteArrayOutputStream part = parts.get(name);
        if (part == null) {
            throw new BackendServer.Fail(400, "missing " + name);
        }
        return part;
    }

    private void multipart(byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(body, mark, at + mark.length);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, at, headersEnd - at, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
            parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)), data);
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
