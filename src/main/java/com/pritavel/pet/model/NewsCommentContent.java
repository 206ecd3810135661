/*
 * Links a comment notification to its subject and the commenting user.
 */
package com.pritavel.pet.model;

public class NewsCommentContent extends MYData {

    public MYSubject group_subject;

    public MYUser comment_user;

}
