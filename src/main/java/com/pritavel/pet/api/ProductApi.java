/*
 * Declares the three activity states: not yet started, started and ended.
 */
package com.pritavel.pet.api;

/**
 *
 * 活动状态
 *
 */
public final class ProductApi extends ApiBase {

    /**
     * 活动状态 未开売、已开売、结束
     *
     */
    public enum ActiveStatusType{
        noStart,
        start,
        end;
    }

}
