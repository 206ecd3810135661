/*
 * Configures the shared layer preset with the foodfresh layer at the bottom, scaled 0.8, with a
 * 0.13 margin.
 */
package cn.garrilix.lib.filters.presets2;

import cn.garrilix.lib.filters.ImageProcessUtils;

public class FoodFreshPreset extends LayerPreset {

    public FoodFreshPreset() {
        this.layerPath = "layers/foodfresh";
        this.layerPosition = ImageProcessUtils.Type.BOTTOM;
        this.layerScale = 0.8d;

        this.layerMargin = 0.13d;
    }
}
