/*
 * User post with text, images, labels, linked items, counts and markers. updatePoolData replaces
 * user_info with whatever ModelCache.cacheData returns for it. getImageUrl prefers image and falls
 * back to small_image. isByMeCreate compares the author id with the current session's user id.
 */
package com.pritavel.pet.model;

import android.text.TextUtils;

import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.utils.ModelCache;

import java.util.ArrayList;

public class MYSubject extends MYData {

	private static final long	serialVersionUID	= 7097948022086389974L;

	public int					status;

	public String				text;

	public MYImage				small_image;
	public MYImage				image;
	public ArrayList<MYLabel>	group_labels;
	public ArrayList<MYSaleItemInfo>	sale_items;
	public int					endorse_count;
	public int					endorse_status;											// 认可状态
																						// 0,内容不显示,1,内容显示

	public MYUser				user_info;

	public ArrayList<MYComment>	comment_info;
	public int					comment_count;

	public int					praise_count;
	public boolean				praise_by_me;

	public int					collect_count;
	public boolean				collect_by_me;

	public ArrayList<MYPoint>	group_mark;			//标签集
	public ArrayList<MYGifPoint>	group_points;	//gif图片标签集

	public String				created;
	public String				relation_sale_item_copy;
	public ArrayList<MYShareContent>	share_info;
	/**
	 * Nullable; no method here reads it.
	 */
	public MYAudio				audio;											// voice clip, as in MYEndorse

	@Override
	public void updatePoolData() {
		if (user_info != null) {
			this.user_info = ModelCache.cacheData(user_info);
		}
	}

	public String getContentDesc() {
		String desc = "";
		// Returns an empty string rather than null when text is null or empty.
		if (!TextUtils.isEmpty(text)) {
			desc = text;
		}
		return desc;
	}

	public String getImageUrl() {
		String url = "";
		// Returns empty when image is null, even if small_image is set.
		if (null == image) {
			return url;
		}
		if (!TextUtils.isEmpty(image.getUrl())) {
			url = image.getUrl();
		} else {
			// Used only when image exists but its url is empty or null.
			url = small_image.getUrl();
		}
		return url;
	}

	public ArrayList<MYPoint> getTagPoints() {
		return group_mark;
	}

	public ArrayList<MYGifPoint> getPoints() {
		// Returns group_points as it is, or null when absent.
		ArrayList<MYGifPoint> pointList = null;
		if (null != group_points) {
			pointList = group_points;
		}
		return pointList;
	}

	public int getCollectNum() {
		return collect_count;
	}

	public int getPraiseNum() {
		return praise_count;
	}

	public int getCommentNum() {
		return comment_count;
	}

	// 是否是由当前用户创建
	public boolean isByMeCreate() {
		// False when user_info is null. Otherwise it compares the author id with
		// UserSessionApi.getUserId().
		return null == user_info ? false : user_info.id.equals(UserSessionApi.getUserId());
	}

	// 是否显示达人认证
	public boolean isShowEndorse() {
		// Only the value 1 shows the endorsement.
		return endorse_status == 1;
	}

}
