/*
 * Integer constants 1 through 4 naming the available login platforms.
 */
package com.pritavel.pet.model;

public class LoginPlatForm {
	public static final int MIYA_PLATPORM = 1; 
	public static final int WEIBO_PLATPORM = 2;
	public static final int QQZONE_PLATPORM = 3;
	public static final int WECHAT_PLATPORM = 4;
}
