/*
 * Lists pet classes under pets_info inside content; each has a picture, a sort value, a name and a
 * parent id, all but the picture held as strings.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYImage;

import java.util.ArrayList;

public class GetPetsTypeInfoDto extends BaseDTO {

	public static class PetClass extends MYData {
		public MYImage pic;
		public String sort;
		public String name;
		public String parent_id;
	}

	public static class GetPetsTypeInfoData extends MYData {
		public ArrayList<PetClass> pets_info;
	}

	public GetPetsTypeInfoData content;

}
