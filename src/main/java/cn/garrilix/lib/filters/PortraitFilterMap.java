/*
 * Maps portrait filter names to ConfigurableFilter subclasses, filled once when the map is built.
 * As with the other filter maps in this package, a lookup needs the exact lowercase key and
 * returns null for any other name.
 */
package cn.garrilix.lib.filters;

import cn.garrilix.lib.filters.portrait.BackgroundBlurLineFilter;
import cn.garrilix.lib.filters.portrait.BackgroundBlurRoundFilter;
import cn.garrilix.lib.filters.portrait.BlackEyeRemoveFilter;
import cn.garrilix.lib.filters.portrait.CropFilter;
import cn.garrilix.lib.filters.portrait.EyeEnlargeFilter;
import cn.garrilix.lib.filters.portrait.RedEyeRemoveFilter;
import cn.garrilix.lib.filters.portrait.ThinFilter;
import cn.garrilix.lib.filters.portrait.WhelkRemoveFilter;
import cn.garrilix.lib.filters.portrait.WhelkRemove2Filter;

import java.util.HashMap;

final class PortraitFilterMap extends HashMap<String, Class<? extends ConfigurableFilter>>
{
    PortraitFilterMap()
    {
        put("whelkremove2", WhelkRemove2Filter.class);
        put("thin", ThinFilter.class);
        // This is the portrait EyeEnlargeFilter, not the presets one that BasicFilterMap registers
        // under "eyeenlargeauto".
        put("eyeenlarge", EyeEnlargeFilter.class);
        put("whelkremove", WhelkRemoveFilter.class);
        put("crop", CropFilter.class);
        put("blackeyeremove", BlackEyeRemoveFilter.class);
        put("redeyeremove", RedEyeRemoveFilter.class);
        put("backgroundblurround", BackgroundBlurRoundFilter.class);
        put("backgroundblurline", BackgroundBlurLineFilter.class);
    }
}
