/*
 * Configures the layer preset with two layers: foodhealthy at left top (scale 0.4, margin 0.05)
 * and foodhealthy2 at left bottom (scale 0.7, margin 0.07).
 */
package cn.garrilix.lib.filters.presets2;

import cn.garrilix.lib.filters.ImageProcessUtils;

public class FoodHealthyPreset extends LayerPreset {

    public FoodHealthyPreset() {
        this.layerPath = "layers/foodhealthy";
        this.layerPosition = ImageProcessUtils.Type.LEFT_TOP;
        this.layerScale = 0.4d;

        this.layerMargin = 0.05d;

        this.secondLayerPath = "layers/foodhealthy2";
        this.secondLayerPosition = ImageProcessUtils.Type.LEFT_BOTTOM;
        this.secondLayerScale = 0.7d;

        this.secondLayerMargin = 0.07d;
    }
}
