/*
 * Maps a filter label to a class from a lookup table and instantiates it by reflection. Four
 * label-to-class maps are filled once at class load. createFilter reads only the first of them and
 * lowercases the label before lookup. It falls back to the "original" entry when the label is
 * empty, is unknown or fails to instantiate.
 */
package cn.garrilix.lib.filters;

import android.text.TextUtils;

import cn.garrilix.lib.PackageWhitelist;
import cn.garrilix.lib.utils.ErrorHandleHelper;

import java.util.Map;

/**
 * 滤镜工厂类
 *
*/
public final class FilterFactory {

    private static String TAG = "FilterFactory";
    private static String INSTANTIATION_ERROR = "Filter Instantiation Error: Can't find such filter! Please check the correctness of your label!";

    private static final Map<String, Class<? extends FilterBase2>> filterClasses;
    private static final Map<String, Class<? extends ImageFilter>> adjustClasses;
    private static final Map<String, Class<? extends ConfigurableFilter>> lutClasses;
    private static final Map<String, Class<? extends FilterParams>> mixClasses;

    static {
        filterClasses = new CommonFilterMap();

        adjustClasses = new BasicFilterMap();

        lutClasses = new PortraitFilterMap();

        mixClasses = new RsFilterMap();
    }

    /**
     * 根据label创建原有滤镜，找不到时返回"original"滤镜
     * @param label 滤镜的唯一标示。
     * @return 创建的滤镜实例。
     */
    public static FilterBase2 createFilter(String label) {
        PackageWhitelist.isSupported();
        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(label.toLowerCase())) {
            label = label.toLowerCase();
            // An unknown label makes get() return null, so newInstance() throws the
            // NullPointerException logged below instead of the label being checked first.
            try {
                return filterClasses.get(label).newInstance();	
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                ErrorHandleHelper.logError(INSTANTIATION_ERROR + " OneKey Filter Error: your label is : " + label, TAG);
            }
        }
        try {
            // Fallback for every failure above; if this also fails, the method returns null.
            return filterClasses.get("original").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
