/*
 * Point balance as strings: the usable score and the locked part.
 */
package com.pritavel.pet.model;

public class MYScoreInfo extends MYData {

    /**
     * 积分
     */
    public String score;

    /**
     * 暂不可用积分
     */
    public String locked_score;
}
