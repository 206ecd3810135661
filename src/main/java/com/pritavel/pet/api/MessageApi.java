/*
 * Holds the message list types, one per tab, with a fixed count of them.
 */
package com.pritavel.pet.api;

public final class MessageApi extends ApiBase {

    /**
     * 这里存放这应该显示的list数量 也是tab的总数量
     *
     */
    public enum MessageListType{
        fan,
        comment,
        praisesOrCollect,
        system;

        /**
         * Returns a literal 4, which matches the constants declared now but does not follow
         * values().length.
         */
        public static int getLength(){
            return 4;
        }
    }
}
