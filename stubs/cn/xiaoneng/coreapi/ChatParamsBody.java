// Stand-in for the Xiaoneng (Ntalker) chat SDK's ChatParamsBody.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public ItemParamsBody itemparams = new ItemParamsBody();

    public static class ItemParamsBody {
        public String itemparam;
        public String goods_id;
        public int appgoodsinfo_type;
        public int clientgoodsinfo_type;
        public int clicktoshow_type;
    }
}
