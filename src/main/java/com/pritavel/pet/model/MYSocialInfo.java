/*
 * Counts of collects, fans, follows and subjects.
 */
package com.pritavel.pet.model;

public class MYSocialInfo extends MYData {
    private static final long serialVersionUID = 1L;
    public int collect_count;
    public int fans_count;
    public int follow_count;
    public int subject_count;
}
