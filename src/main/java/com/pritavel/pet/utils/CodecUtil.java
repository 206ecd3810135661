package com.pritavel.pet.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class CodecUtil {
	
	/**
	 * Returns null for null or empty input. Otherwise it prefixes "pritavel" and encodes without
	 * line breaks.
	 */
	public static String encodeBase64(String origin){
		String result = null;
		if(origin!=null && origin.length()!=0){
			// add a sign
			origin = "pritavel" + origin;
			byte[] code = null;
			try {
				code = origin.getBytes("UTF-8");
				result = new String(Base64.encode(code, 0, code.length, Base64.NO_WRAP),
						"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns "" for null, empty or undecodable input. It drops the first 8 characters, the length
	 * of "pritavel".
	 */
	public static String decodeBase64(String origin){
		String result="";
		if(origin!=null&&origin.length()!=0){
			try {
				byte[] code = origin.getBytes("UTF-8");
				// remove the sign
				result = new String(Base64.decode(code, 0, code.length, Base64.NO_WRAP), "UTF-8").substring(8);
			} catch (Exception e) {
			}
		}
		
		return result;
	}
	
	public static String md5(String in) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(in.getBytes("UTF-8"));
			byte[] messageDigest = digest.digest();
			// Create Hex String
			StringBuilder hexString = new StringBuilder();
			for (byte b : messageDigest) {
				// Pads bytes below 0x10 so each byte gives two hex digits, e.g. 0x0a gives "0a".
				if ((b & 0xff) < 0x10)
					hexString.append("0");
				hexString.append(Integer.toHexString(0xFF & b));
			}
			return hexString.toString();
		} catch (Exception e) {

		}
		// If hashing fails, the input comes back unchanged.
		return in;
	}
}
