/*
 * Configures foodtasty at left top with scale 0.5, and foodtasty2 at the bottom with scale 0.6 and
 * margin 0.1.
 */
package cn.garrilix.lib.filters.presets2;

import cn.garrilix.lib.filters.ImageProcessUtils;

public class FoodTastyPreset extends LayerPreset {

    public FoodTastyPreset() {
        this.layerPath = "layers/foodtasty";
        this.layerPosition = ImageProcessUtils.Type.LEFT_TOP;
        // No margin is set for the first layer, so it keeps whatever value LayerPreset holds.
        this.layerScale = 0.5d;

        this.secondLayerPath = "layers/foodtasty2";
        this.secondLayerPosition = ImageProcessUtils.Type.BOTTOM;
        this.secondLayerScale = 0.6d;

        this.secondLayerMargin = 0.1d;
    }
}
