/*
 * Uploads a local file as a multipart request carrying a type tag, a timestamp in seconds and an
 * MD5 signature over those two values. uploadImageOfType sends a chosen image and reports both
 * returned URLs through UploadCallback. The enqueue overload sends the recorded audio file at a
 * fixed path and reports a single response string. Both check the path first and report failure
 * without making a request when the path is empty or the file is absent.
 */
package com.pritavel.pet.api;

import android.text.TextUtils;

import com.pritavel.pet.config.MultipartRequest;
import com.pritavel.pet.nativelib.Settings;
import com.pritavel.pet.utils.CodecUtil;
import com.pritavel.pet.utils.GsonUtils;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public final class UpLoadPhotoApi extends ApiBase {

    /**
     * The salt is appended after the joined parameters before hashing, and its value is not itself
     * sent in the request.
     */
    private static final String KEY_ALGO = "<UPLOAD_SIGN_SALT>";
    private static final String URL_PHOTO_UPLOAD = "http://upload.shop.example/app_upload.php";

    public enum UploadPicType {
        img_user_icon, // 用户图像
        img_app_group, // 第三方分享图像

        audio_app_group;// 第三方分享用的语音图像
    }

    // Joins the non-null parameters as key=value pairs, appends the salt and hashes the result.
    private static String buildSign(Map<String, Object> params) {
        StringBuilder paramsBuilder = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            Object value = e.getValue();
            if (value == null) {
                continue;
            }

            // A separator goes before every pair except the first, so skipped nulls never leave a
            // stray ampersand.
            paramsBuilder.append(paramsBuilder.length() > 0 ? "&" : "");
            paramsBuilder.append(e.getKey()).append("=").append(value);
        }
        paramsBuilder.append(KEY_ALGO);

        // Example: type img_user_icon at 1234 seconds hashes "timestemp=1234&type=img_user_icon"
        // followed by the salt.
        String sign = CodecUtil.md5(paramsBuilder.toString());
        return sign;
    }

    public interface UploadCallback {
        void onImageUploaded(String originUrl, String smallUrl, boolean isHttpSuccess);
    }

    public static void uploadImage(String filePath, UploadCallback callBack) {
        uploadImageOfType(filePath, callBack, UploadPicType.img_user_icon);
    }

    public static void uploadImageOfType(String filePath, UploadCallback callBack, UploadPicType type) {
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        // A TreeMap keeps the keys sorted, so buildSign joins them in alphabetical key order
        // whatever order they were put in.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("type", type.name());
        params.put("timestemp", currentTimeSeconds);

        // An empty path or a missing file reports failure at once, with null URLs, before
        // any request is made.
        if (TextUtils.isEmpty(filePath)) {
            callBack.onImageUploaded(null, null, false);
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                callBack.onImageUploaded(null, null, false);
            } else {
                MultipartRequest request =
                        new MultipartRequest(URL_PHOTO_UPLOAD, new UpLoadPhotoPairResponseListener(callBack),
                                new UpLoadPhotoPairErrorListener(callBack));
                request.addFile("Filedata", file);
                // The sign is computed from the same map that is sent as JSON in the params field.
                request.addStringParam("params", GsonUtils.toJson(params));
                request.addStringParam("sign", buildSign(params));
                enqueue(request);
            }
        }

    }

    public interface OnPhotoUploadListener {
        void onUploaded(String res, boolean isHttpSuccess);
    }

    public static void enqueue(OnPhotoUploadListener listener) {
        // This overload always uploads the file at Settings.recordingMp3Path under the
        // audio_app_group type, and the listener receives one response string instead of two URLs.
        String filePath = Settings.recordingMp3Path;
        UploadPicType type = UploadPicType.audio_app_group;

        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("type", type.name());
        params.put("timestemp", currentTimeSeconds);

        if (TextUtils.isEmpty(filePath)) {
            listener.onUploaded(null, false);
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                listener.onUploaded(null, false);
            } else {
                MultipartRequest request =
                        new MultipartRequest(URL_PHOTO_UPLOAD, new UpLoadPhotoResponseListener(listener),
                                new UpLoadPhotoErrorListener(listener));
                request.addFile("Filedata", file);
                request.addStringParam("params", GsonUtils.toJson(params));
                request.addStringParam("sign", buildSign(params));
                enqueue(request);
            }
        }

    }

}
