/*
 * Holds share payloads for several platforms and a web url. Each platform getter calls
 * getShareContent, which scans shareInfo in order and returns the first entry whose platform
 * matches.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.api.ShareApi;

import java.util.ArrayList;

public class MYShareInfo extends MYData {
	private static final long serialVersionUID = 1L;
	@SerializedName(value = "share_info")
	public ArrayList<MYShareContent>	shareInfo;
	@SerializedName(value = "wap_url")
	public String				webUrl;

	// 朋友圈
	public MYShareContent getMomentsContent() {
		return getShareContent(ShareApi.SharePlatform.friends);
	}

	// qq空间
	public MYShareContent getQzoneContent() {
		return getShareContent(ShareApi.SharePlatform.qzone);
	}

	// 微信
	public MYShareContent getWechatContent() {
		return getShareContent(ShareApi.SharePlatform.weixin);
	}

	// 新浪微博
	public MYShareContent getWeiboContent() {
		return getShareContent(ShareApi.SharePlatform.sinaweibo);
	}

	private MYShareContent getShareContent(ShareApi.SharePlatform platform) {
		MYShareContent content = null;

		// A null platform or a missing list yields null, and so does a list with no match.
		if (null == platform || null == shareInfo)
			return null;

		for (MYShareContent shareContent : shareInfo) {
			// Compares enum constants by identity. Entries whose platform is null never match.
			if (platform == shareContent.platform) {
				content = shareContent;
				break;
			}
		}

		return content;
	}
}
