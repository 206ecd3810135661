// Part of the backend stand-in (BackendServer): the publish flow's stickers, labels, endorsement prompt and new posts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;

public final class Publish {
    /** PasterListDto's paste_list: [{category{id,name}, paste:[MYPaste]}]; the images are served files. */
    public final JsonArray stickers = new JsonArray();
    /** GroupEndorseTextDto: the prompt shown when a post goes on without a voice note. */
    public final JsonObject endorseText = Json.obj("title", "录一段TA说吧", "content", "有声音的TA说更受欢迎，现在就录一段？",
            "confirm", "直接发布", "cancel", "去录音");
    private final BackendServer server;

    Publish(BackendServer server) {
        this.server = server;
        stickers.add(Json.obj("category", Json.obj("id", "1", "name", "可爱"), "paste", Json.arr(
                sticker("1", 0, "爱心", server.picture(new Color(0xE91E63), 120, 120, "png"), 120, 120, 0, 0, 0, 0),
                sticker("2", 1, "眨眼", server.picture(new Color(0xFFC107), 120, 120, "gif"), 120, 120, 0, 0, 0, 0))));
        stickers.add(Json.obj("category", Json.obj("id", "2", "name", "文字"), "paste", Json.arr(
                sticker("3", 2, "对话框", server.picture(new Color(0x03A9F4), 300, 200, "png"), 300, 200, 240, 120, 30, 40))));
        server.on("paste/lists", call -> Json.obj("paste_list", stickers));
        server.on("group/endorse_text", call -> endorseText);
        server.on("labels/lists", call -> Json.obj("label_list", server.community.labels));
        server.on("group/issue", this::issue);
    }

    private static JsonObject sticker(String id, int type, String title, String url, int width, int height,
                                      int inputWidth, int inputHeight, int inputX, int inputY) {
        return Json.obj("id", id, "type", type, "title", title, "image", Json.image(url, width, height),
                "input_width", inputWidth, "input_height", inputHeight, "input_point_x", inputX, "input_point_y", inputY);
    }

    /** A new post of the user, first in the feeds, with its labels, image, voice note and sticker points. */
    private Object issue(Call call) {
        String userId = call.requireUser();
        JsonObject image = call.params.getAsJsonObject("image");
        if (image == null || !image.has("origin")) {
            throw new BackendServer.Fail(400, "请上传图片");
        }
        JsonArray labels = call.params.has("labels") ? call.params.getAsJsonArray("labels") : new JsonArray();
        String[] labelIds = new String[labels.size()];
        for (int i = 0; i < labelIds.length; i++) {
            labelIds[i] = labels.get(i).getAsJsonObject().get("id").getAsString();
        }
        Community.Post post = server.community.add(userId, call.str("text"), image.get("origin").getAsString(), labelIds,
                System.currentTimeMillis());
        post.endorseStatus = call.num("endorse_status", 0);
        JsonElement audio = call.params.get("audio");
        post.audio = audio != null && audio.isJsonObject() ? audio.getAsJsonObject() : null;
        if (call.params.has("points")) {
            for (JsonElement point : call.params.getAsJsonArray("points")) {
                JsonObject held = point.getAsJsonObject().deepCopy();
                held.addProperty("subject_id", post.id);
                post.points.add(held);
            }
        }
        return Json.obj("group_subject", server.community.post(post, userId));
    }
}
