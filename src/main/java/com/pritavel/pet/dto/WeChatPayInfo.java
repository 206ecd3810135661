/*
 * Response wrapper for WeChat Pay parameters: noncestr, package, prepayid, sign and timestamp, all
 * as strings.
 */
package com.pritavel.pet.dto;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.model.MYData;

public class WeChatPayInfo extends BaseDTO {
	private static final long serialVersionUID = 1432210012491314457L;
	public WeChatPayContent content;

	public class WeChatPayContent extends MYData{
		private static final long serialVersionUID = 4896832866941278120L;
		public String noncestr;
		/**
		 * package is a Java keyword, so this JSON key is mapped onto packageValue.
		 */
		@SerializedName("package")
		public String packageValue;
		public String prepayid;
		public String sign;
		public String timestamp;
	}
}
