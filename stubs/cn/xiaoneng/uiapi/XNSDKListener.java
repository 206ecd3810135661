// Stand-in for the Xiaoneng (Ntalker) chat SDK's XNSDKListener.
package cn.xiaoneng.uiapi;

public interface XNSDKListener {
    void onClickMatchedStr(String text, String extra);

    void onChatMsg(boolean isSelf, String settingId, String name, String content, String extra, long time);

    void onUnReadMsg(String settingId, String name, String content, String chatId, int count);

    void onClickShowGoods(int type, int position, String goodsId, String goodsName, String price, String imageUrl, String url, String extra);

    void onError(int code);

    void onClickUrlorEmailorNumber(int type, String content);
}
