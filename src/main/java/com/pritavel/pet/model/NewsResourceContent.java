/*
 * Holds the resource attached to a notification: a coupon, a subject or a comment.
 */
package com.pritavel.pet.model;

public class NewsResourceContent extends MYData {

    public MYCouPonInfo coupon;

    public MYSubject praisesOrCollect;

    public NewsCommentContent comment;
}
