/*
 * Holds one user profile parsed from JSON, with nested avatar, social-count and pet records, and
 * turns its nullable fields into values ready for display. The getters replace absent data with
 * defaults: empty strings for text, 0 for scores, the string "0" for social counts and the sex_no
 * resource string for unknown genders. Sex labels are looked up through ResourceUtils, and isMe
 * compares the id with the current session held by UserSessionApi.
 */
package com.pritavel.pet.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.api.UserSessionApi;

public class MYUser extends MYData {
    private static final long serialVersionUID = 5725372286602785245L;

    @SerializedName("user_id")
    public String id;
    public String login_platform;
    public Integer gender;
    public float consume_money;                 //消费金额
    public String nickname;
    public Integer locked_score;                //锁定积分
    public Integer score;                       //可用积分
    public MYHeadImage icon;
    public MYSocialInfo social_info;
    public MYPetInfo pets_info;
    public Integer is_attentioned;
    public String auth_session;
    public String username;

    /**
     * Plain pair of avatar URL strings; the profile's own icon field uses MYHeadImage instead,
     * whose two entries are MYImage objects.
     */
    public static class MYHeadImageIcon extends MYData {
        public String origin;
        public String small;

    public MYHeadImageIcon(String origin, String small) {
        this.origin = origin;
        this.small = small;
    }
}

    public static class MYHeadImage extends MYData {
        public MYImage origin, small;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Prefers the small image's URL, falls back to the origin URL, and returns an empty string
     * when icon is null or both URLs are null or empty, so the result is never null.
     */
    public String getIcon() {
        if (icon != null) {
            if (icon.small != null && !TextUtils.isEmpty(icon.small.getUrl())) {
                return icon.small.getUrl();
            }
            if (icon.origin != null && !TextUtils.isEmpty(icon.origin.getUrl())) {
                return icon.origin.getUrl();
            }
        }
        return "";
    }

    /**
     * Maps a missing score to 0, so callers can unbox the result without a NullPointerException.
     */
    public Integer getLockScore() {
        return locked_score == null ? 0 : locked_score;
    }

    public Integer getScore() {
        return score == null ? 0 : score;
    }


    public String getNickName() {
        return nickname == null ? "" : nickname;
    }

    /**
     * Each social counter getter returns "0" when social_info is absent, otherwise the count
     * appended to an empty string, so a fans_count of 12 gives "12".
     */
    public String getSubject() {
        return social_info == null ? "0" : social_info.subject_count + "";
    }

    public String getFans() {
        return social_info == null ? "0" : social_info.fans_count + "";
    }

    public String getFollow() {
        return social_info == null ? "0" : social_info.follow_count + "";
    }

    public String getCollect() {
        return social_info == null ? "0" : social_info.collect_count + "";
    }

    /**
     * True only for the exact value 1; null, 0 or any other number reads as not followed.
     */
    public boolean getIsfollow() {
        return is_attentioned != null && is_attentioned == 1;
    }

    /**
     * Applies the same test as getIsfollow to choose between the followed label and the
     * follow-prompt label.
     */
    public String getfollowText() {
        return is_attentioned != null && is_attentioned == 1 ? "已关注" : " +关注";
    }

    public String getSex() {
        return getSex(gender);
    }

    /**
     * Maps 1 to sex_nan and 2 to sex_nv; null and every other code, such as 3, fall back to the
     * sex_no string.
     */
    public String getSex(Integer gender) {
        if (gender == null) {
            return ResourceUtils.getString(R.string.sex_no);
        } else if (gender == 1) {
            return ResourceUtils.getString(R.string.sex_nan);
        } else if (gender == 2) {
            return ResourceUtils.getString(R.string.sex_nv);
        } else {
            return ResourceUtils.getString(R.string.sex_no);
        }
    }

    /**
     * Checks pets_info first, so a missing pet record yields sex_no instead of a
     * NullPointerException.
     */
    public String getPetSex() {
        if (pets_info == null) return ResourceUtils.getString(R.string.sex_no);
        return getPetSex(pets_info.pets_gender);
    }

    public String getPetSex(Integer gender) {
        if (gender == null) {
            return ResourceUtils.getString(R.string.sex_no);
        } else if (gender == 1) {
            return ResourceUtils.getString(R.string.pet_sex_nan);
        } else if (gender == 2) {
            return ResourceUtils.getString(R.string.pet_sex_nv);
        } else {
            return ResourceUtils.getString(R.string.sex_no);
        }
    }

    /**
     * The pet text getters all return an empty string when either pets_info or the requested field
     * is null.
     */
    public String getPetClass() {
        if (pets_info == null) return "";
        return pets_info.pets_class == null ? "" : pets_info.pets_class;
    }

    public String getPetType() {
        if (pets_info == null) return "";
        return pets_info.pets_type == null ? "" : pets_info.pets_type;
    }

    public String getPetNickName() {
        if (pets_info == null) return "";
        return pets_info.pets_name == null ? "" : pets_info.pets_name;
    }

    public String getPetAge() {
        if (pets_info == null) return "";
        return pets_info.pets_age == null ? "" : pets_info.pets_age;
    }

    public String getPetChildDay() {
        if (pets_info == null) return "";
        return pets_info.pets_birthday == null ? "" : pets_info.pets_birthday;
    }


    /**
     * Returns false whenever id is empty or UserSessionApi.isLoggedIn() is false, before comparing
     * the id with the session's user id.
     */
    public boolean isMe() {
        return !TextUtils.isEmpty(id) && UserSessionApi.isLoggedIn() && id.equals(UserSessionApi.getUserId());
    }

    /**
     * True for any non-null platform other than the one fixed string compared here; a null
     * login_platform returns false.
     */
    public boolean isThreeLogin(){
        return login_platform != null && !"pritavel".equals(login_platform);
    }
}
