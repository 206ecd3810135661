/*
 * Carries a published subject, read from the JSON key group_subject; getData returns null when
 * content is absent.
 */
package com.pritavel.pet.dto;

import com.google.gson.annotations.SerializedName;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYSubject;

public class MYPublishSubjectDto extends BaseDTO {

	public static class PublishSubjectData extends MYData {
		@SerializedName("group_subject")
		public MYSubject subject;
	}

	public PublishSubjectData content;

	public MYSubject getData() {
		return content != null ? content.subject : null;
	}

}
