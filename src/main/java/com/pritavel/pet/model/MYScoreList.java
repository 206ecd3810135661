/*
 * One point ledger entry: its time, description, score string, an in or out ScoreType, and the
 * is_locked flag. isLocked reads that flag as true only when it equals 1.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;

public class MYScoreList extends MYData {

    public static enum ScoreType {
        score_in, // 积分流入
        score_out; // 积分流出
    }

    /**
     * 时间
     */
    public String created;

    /**
     * 描述
     */
    public String desc;

    /**
     * 流动类型
     */
    public ScoreType type;

    /**
     * 积分
     */
    public String score;
    
    @SerializedName(value = "is_locked")
    public int lock;

    public boolean isLocked(){
        return lock == 1;
    }
}
