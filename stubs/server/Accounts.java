// Part of the backend stand-in (BackendServer): users, their pets, passwords and sessions; the
// account endpoints (SMS codes, register, log in, reset and change the password, log out, profile,
// third-party sign-in and binding), WeChat's two OAuth calls, and the pet classes and types.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class Accounts {
    /** user_id → the user as MYUser's JSON, without auth_session, is_attentioned and social_info. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** mobile → user_id, and user_id → password. */
    public final Map<String, String> mobiles = new HashMap<>();
    public final Map<String, String> passwords = new HashMap<>();
    /** auth_session → user_id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** user_id → the ids that user follows. */
    public final Map<String, Set<String>> follows = new HashMap<>();
    /** Pet classes (parent_id "0") and types, as GetPetsTypeInfoDto's pets_info rows. */
    public final Map<String, JsonObject> pets = new LinkedHashMap<>();
    /** mobile → the SMS code last sent to it: a test reads it here as a user reads their phone. */
    public final Map<String, String> codes = new HashMap<>();
    /** mobile → SMS codes sent, and wrong codes tried; past five of either the server refuses (403). */
    private final Map<String, Integer> sent = new HashMap<>();
    private final Map<String, Integer> wrongCodes = new HashMap<>();
    /** "type:open_id" (type qq, weixin or weibo) → the user_id that third-party identity is bound to. */
    public final Map<String, String> bindings = new HashMap<>();
    /** WeChat's sign-in: code → the openid of the user who agreed (set by a test); access token → openid. */
    public final Map<String, String> weChatCodes = new HashMap<>();
    private final Map<String, String> weChatTokens = new HashMap<>();
    private final BackendServer server;
    private final Random random = new Random();
    private int lastUserId = 100;

    Accounts(BackendServer server) {
        this.server = server;
        pet("1", "0", "狗狗");
        pet("11", "1", "金毛");
        pet("12", "1", "柯基");
        pet("2", "0", "猫咪");
        pet("21", "2", "英短");
        pet("22", "2", "布偶");
        add("13800000001", "pet123", "豆豆妈", 2, "豆豆", "11", 1, "2021-05-20");
        add("13800000002", "pet123", "橘子爸", 1, "橘子", "21", 1, "2020-09-01");
        add("13800000003", "pet123", "阿福", 1, "福宝", "12", 2, "2022-01-15");
        follows.get("101").add("102");
        follows.get("102").add("101");
        follows.get("103").add("101");
        server.on("account/login", this::login);
        server.on("account/detail", call -> Json.obj("user_info", user(call.requireUser(), call.userId())));
        server.on("pets/getPetsTypeInfo", this::petTypes);
        server.on("account/getVerifyCode", call -> sendCode(call.str("mobile"), true));
        server.on("account/resetPassword", call -> sendCode(call.decoded("mobile"), false));
        server.on("account/checkVerifyCode", call -> {
            unregistered(call.str("mobile"));
            checkCode(call.str("mobile"), call.str("verify_code"));
            return null;
        });
        server.on("account/register", call -> {
            String mobile = call.decoded("mobile");
            unregistered(mobile);
            checkCode(mobile, call.str("verify_code"));
            String id = add(mobile, password(call), "宠友" + mobile.substring(mobile.length() - 4), 0, null, null, 0, null);
            return signedIn(id);
        });
        server.on("account/submitResetPassword", call -> {
            String mobile = call.decoded("mobile");
            checkCode(mobile, call.str("verify_code"));
            passwords.put(mobiles.get(mobile), password(call));
            return null;
        });
        server.on("account/modifyPassword", call -> {
            String id = call.requireUser();
            if (!passwords.get(id).equals(call.decoded("old_password"))) {
                throw new BackendServer.Fail(400, "原密码错误");
            }
            passwords.put(id, password(call));
            return null;
        });
        server.on("account/logout", call -> {
            sessions.remove(call.form.getOrDefault("auth_session", ""));
            return null;
        });
        server.on("account/thirdLogin", call -> {
            String id = bindings.get(call.str("type") + ":" + call.str("open_id"));
            return id == null ? Json.obj("is_binded", false) : Json.obj("is_binded", true,
                    "user_info", signedIn(id).get("user_info"));
        });
        server.on("account/thirdRegister", call -> {
            String mobile = call.decoded("mobile");
            unregistered(mobile);
            unbound(call);
            checkCode(mobile, call.str("verify_code"));
            String nickname = call.str("nickname") == null ? "宠友" + mobile.substring(mobile.length() - 4) : call.str("nickname");
            String id = add(mobile, password(call), nickname, 0, null, null, 0, null);
            users.get(id).addProperty("login_platform", call.str("type"));
            if (call.str("icon") != null) {
                users.get(id).add("icon", Json.obj("origin", Json.image(call.str("icon"), 100, 100),
                        "small", Json.image(call.str("icon"), 100, 100)));
            }
            bindings.put(call.str("type") + ":" + call.str("open_id"), id);
            return signedIn(id);
        });
        server.on("account/thirdBindExistUser", call -> {
            unbound(call);
            String id = mobiles.get(call.decoded("mobile"));
            if (id == null || !passwords.get(id).equals(call.decoded("password"))) {
                throw new BackendServer.Fail(400, "手机号或密码错误");
            }
            bindings.put(call.str("type") + ":" + call.str("open_id"), id);
            return signedIn(id);
        });
        // WeChat's OAuth (GET, answered as WeChat does, without the envelope): a code that its user
        // gave is traded once for a token, and the token for that user's openid and unionid.
        server.on("sns/oauth2/access_token", call -> {
            String openId = weChatCodes.remove(call.form.getOrDefault("code", ""));
            if (openId == null) {
                return BackendServer.Raw.json(Json.obj("errcode", 40029, "errmsg", "invalid code"));
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            weChatTokens.put(token, openId);
            return BackendServer.Raw.json(Json.obj("access_token", token, "expires_in", 7200, "refresh_token", token + "r",
                    "openid", openId, "scope", "snsapi_userinfo", "unionid", "union-" + openId));
        });
        server.on("sns/userinfo", call -> {
            String openId = weChatTokens.get(call.form.getOrDefault("access_token", ""));
            if (openId == null || !openId.equals(call.form.get("openid"))) {
                return BackendServer.Raw.json(Json.obj("errcode", 40001, "errmsg", "invalid credential"));
            }
            return BackendServer.Raw.json(Json.obj("openid", openId, "unionid", "union-" + openId, "sex", 1));
        });
    }

    /** Sends an SMS code to a mobile: for a new account (401 when it is registered) or a known one. */
    private Object sendCode(String mobile, boolean forNewAccount) {
        if (forNewAccount) {
            unregistered(mobile);
        } else if (!mobiles.containsKey(mobile)) {
            throw new BackendServer.Fail(400, "该手机号尚未注册");
        }
        if (sent.merge(mobile, 1, Integer::sum) > 5) {
            throw new BackendServer.Fail(403, "今天的验证码已发送五次");
        }
        codes.put(mobile, String.format("%04d", random.nextInt(10000)));
        return null;
    }

    private void unregistered(String mobile) {
        if (mobiles.containsKey(mobile)) {
            throw new BackendServer.Fail(401, "该手机号已注册");
        }
    }

    private void checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            throw wrongCodes.merge(mobile, 1, Integer::sum) > 5 ? new BackendServer.Fail(403, "验证码错误次数过多")
                    : new BackendServer.Fail(400, "验证码错误");
        }
    }

    private void unbound(Call call) {
        if (bindings.containsKey(call.str("type") + ":" + call.str("open_id"))) {
            throw new BackendServer.Fail(403, "该账号已绑定");
        }
    }

    /** The new password (CodecUtil-encoded): 6 to 14 characters, as the app checks it too. */
    private static String password(Call call) {
        String password = call.decoded("password");
        if (password == null || password.length() < 6 || password.length() > 14) {
            throw new BackendServer.Fail(400, "密码须为6-14位");
        }
        return password;
    }

    /** UserInfo's content for a user who has just signed in: user_info with a new auth_session. */
    private JsonObject signedIn(String id) {
        JsonObject info = Json.obj("user_info", user(id, id));
        info.getAsJsonObject("user_info").addProperty("auth_session", openSession(id));
        return info;
    }

    private void pet(String id, String parent, String name) {
        pets.put(id, Json.obj("id", id, "parent_id", parent, "name", name, "sort", pets.size(),
                "pic", Json.image(BackendServer.FILES_URL + "pet" + id + ".jpg", 120, 120)));
    }

    /** A new own-platform user; returns its user_id. */
    public String add(String mobile, String password, String nickname, int gender, String petName, String petType,
                      int petGender, String petBirthday) {
        String id = String.valueOf(++lastUserId);
        JsonObject user = Json.obj("user_id", id, "username", mobile, "nickname", nickname, "gender", gender,
                "login_platform", "pritavel", "score", 200, "locked_score", 0, "consume_money", 0,
                "icon", Json.obj("origin", Json.image(BackendServer.FILES_URL + "icon" + id + ".jpg", 200, 200),
                        "small", Json.image(BackendServer.FILES_URL + "icon" + id + ".jpg", 80, 80)));
        users.put(id, user);
        mobiles.put(mobile, id);
        passwords.put(id, password);
        follows.put(id, new HashSet<String>());
        if (petName != null) {
            setPet(id, petName, petType, petGender, petBirthday);
        }
        return id;
    }

    /** pets_info of MYPetInfo from a type id: the class follows from the type's parent. */
    public void setPet(String userId, String name, String typeId, int gender, String birthday) {
        JsonObject type = pets.get(typeId);
        JsonObject petClass = type == null ? null : pets.get(type.get("parent_id").getAsString());
        users.get(userId).add("pets_info", Json.obj("pets_name", name, "pets_gender", gender, "pets_birthday", birthday,
                "pets_type_id", typeId, "pets_type", type == null ? null : type.get("name"),
                "pets_class_id", petClass == null ? null : petClass.get("id"),
                "pets_class", petClass == null ? null : petClass.get("name")));
    }

    /** A new session for the user, as login and register hand it out. */
    public String openSession(String userId) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, userId);
        return session;
    }

    /**
     * MYUser as the viewer sees it: with is_attentioned, social_info counted from what is held now,
     * and the pet's age worked out from its birthday on the day it answers.
     */
    public JsonObject user(String id, String viewer) {
        JsonObject user = Json.copy(users.get(id));
        JsonObject pet = user.getAsJsonObject("pets_info");
        if (pet != null && text(pet, "pets_birthday") != null) {
            pet.addProperty("pets_age", age(LocalDate.parse(text(pet, "pets_birthday")), LocalDate.now()));
        }
        user.addProperty("is_attentioned", viewer != null && follows.get(viewer).contains(id) ? 1 : 0);
        int fans = 0;
        for (Set<String> followed : follows.values()) {
            fans += followed.contains(id) ? 1 : 0;
        }
        user.add("social_info", Json.obj("fans_count", fans, "follow_count", follows.get(id).size(),
                "subject_count", server.community.postCount(id), "collect_count", server.community.collectCount(id)));
        return user;
    }

    private Object login(Call call) {
        String id = mobiles.get(call.decoded("mobile"));
        if (id == null || !passwords.get(id).equals(call.decoded("password"))) {
            throw new BackendServer.Fail(400, "手机号或密码错误");
        }
        return signedIn(id);
    }

    private Object petTypes(Call call) {
        String parent = call.str("parent_id") == null ? "0" : call.str("parent_id");
        JsonArray rows = new JsonArray();
        for (JsonObject pet : pets.values()) {
            if (pet.get("parent_id").getAsString().equals(parent)) {
                rows.add(pet);
            }
        }
        return Json.obj("pets_info", rows);
    }

    /**
     * account/changeUserInfo: sets the keys sent - icon {origin, small} URLs, nickname (2-16),
     * gender, and the pet's name, gender, birthday and type (its class follows from the type).
     */
    public Object changeUserInfo(Call call) {
        String id = call.requireUser();
        JsonObject user = users.get(id);
        String nickname = call.str("nickname");
        if (nickname != null && (nickname.length() < 2 || nickname.length() > 16)) {
            throw new BackendServer.Fail(400, "昵称需为2-16个字");
        }
        if (call.params.has("icon")) {
            JsonObject icon = call.params.getAsJsonObject("icon");
            user.add("icon", Json.obj("origin", Json.image(icon.get("origin").getAsString(), 200, 200),
                    "small", Json.image(icon.get("small").getAsString(), 80, 80)));
        }
        if (nickname != null) {
            user.addProperty("nickname", nickname);
        }
        if (call.str("gender") != null) {
            user.addProperty("gender", call.num("gender", 0));
        }
        JsonObject pet = user.has("pets_info") ? user.getAsJsonObject("pets_info") : new JsonObject();
        if (call.str("pets_name") != null || call.str("pets_type") != null || call.str("pets_gender") != null
                || call.str("pet_birthday") != null) {
            setPet(id, call.str("pets_name") != null ? call.str("pets_name") : text(pet, "pets_name"),
                    call.str("pets_type") != null ? call.str("pets_type") : text(pet, "pets_type_id"),
                    call.num("pets_gender", pet.has("pets_gender") ? pet.get("pets_gender").getAsInt() : 0),
                    call.str("pet_birthday") != null ? call.str("pet_birthday") : text(pet, "pets_birthday"));
        }
        return Json.obj("user_info", user(id, id));
    }

    /** A pet's age as the app shows it after "年龄：": "2岁3个月", or "5个月" under a year. */
    static String age(LocalDate birthday, LocalDate today) {
        Period age = Period.between(birthday, today);
        return (age.getYears() > 0 ? age.getYears() + "岁" : "") + age.getMonths() + "个月";
    }

    private static String text(JsonObject obj, String key) {
        return obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsString() : null;
    }
}
