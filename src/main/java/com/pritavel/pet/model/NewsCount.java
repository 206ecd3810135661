/*
 * Holds message counts per category; getTotalNewsCount adds all four, so counts 2, 0, 1 and 3 give
 * 6.
 */
package com.pritavel.pet.model;

public class NewsCount extends MYData {
    private static final long serialVersionUID = 1L;
    public int comment;

    public int fan;
    public int praisesOrCollect;
    public int system;

    public int getTotalNewsCount(){
        return comment + fan + praisesOrCollect + system;
    }

}
