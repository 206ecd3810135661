/*
 * Formats numbers with at most two decimal places and no trailing zeros; for example, 3.14159
 * becomes "3.14" and 2.0 becomes "2". String input that doesn't parse as a double is returned
 * unchanged.
 */
package com.pritavel.pet.utils;

import java.text.DecimalFormat;

public final class NumberFormatUtils {
	public static String formatDecimal(double value){
		return formatWithPattern(value,"#.##");
	}
	private static String formatWithPattern(double value,String format){
		DecimalFormat df = new DecimalFormat(format);
		return df.format(value);
	}
	public static String formatDecimal(String value){
		return formatWithPattern(value,"#.##");
	}
	private static String formatWithPattern(String value,String format){
		try{
			double v = Double.parseDouble(value);
			return formatWithPattern(v, format);
		}
		catch(Exception ex){
			return value;
		}
	}
}
