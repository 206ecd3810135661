/*
 * Builds a lookup from string filter names to ImageFilter subclasses, filled once by the
 * constructor, so code in this package can turn a name into the class for that filter. Lookups
 * follow HashMap rules: a name must match a key exactly, including case, and an unknown name
 * yields null.
 */
package cn.garrilix.lib.filters;

import cn.garrilix.lib.filters.presets.BrightenFilter;
import cn.garrilix.lib.filters.presets.ColorTempFilter;
import cn.garrilix.lib.filters.presets.ContrastFilter;
import cn.garrilix.lib.filters.presets.SkinSmoothFilter;
import cn.garrilix.lib.filters.presets.SkinDetectFilter;
import cn.garrilix.lib.filters.presets.SkinMaskFilter;
import cn.garrilix.lib.filters.presets.SoftenFilter;
import cn.garrilix.lib.filters.presets.SharpenFilter;
import cn.garrilix.lib.filters.presets.EyeEnlargeFilter;
import cn.garrilix.lib.filters.presets.VibrationFilter;
import cn.garrilix.lib.filters.presets.BufferedFilter;

import java.util.HashMap;

final class BasicFilterMap extends HashMap<String, Class<? extends ImageFilter>>
{
    BasicFilterMap()
    {
        put("viberation", VibrationFilter.class);
        put("lomodrag", BufferedFilter.class);

        put("testskin", SkinMaskFilter.class);
        put("colortemperature", ColorTempFilter.class);								// 冷暖
        put("smoothskin", SkinDetectFilter.class);									// 美肤
        put("betterskin", SkinSmoothFilter.class);									// 美肤
        put("brightness", BrightenFilter.class);									// 亮度
        put("contrast", ContrastFilter.class);										// 对比度
        put("saturation", SoftenFilter.class);										// 饱和度
        put("sharpen", SharpenFilter.class);										// 清晰

        // This EyeEnlargeFilter comes from the presets package. It is a different class from the
        // portrait EyeEnlargeFilter that PortraitFilterMap maps under "eyeenlarge".
        put("eyeenlargeauto", EyeEnlargeFilter.class);
    }
}
