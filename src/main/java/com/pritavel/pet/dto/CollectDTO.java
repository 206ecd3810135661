/*
 * Carries a nullable collect_by_me flag inside a holder object in content.
 */
package com.pritavel.pet.dto;

public class CollectDTO extends BaseDTO {
	public class Collect{
        public Boolean collect_by_me;  
	}
	public Collect content;

}
