/*
 * Response wrapper whose content is a plain String-to-String map.
 */
package com.pritavel.pet.dto;

import java.util.HashMap;

public class UseIdCardDescDto extends BaseDTO{
	public HashMap< String, String> content;
}
