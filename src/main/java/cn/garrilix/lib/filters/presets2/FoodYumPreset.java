/*
 * Configures the foodyum layer at the bottom with scale 0.8 and margin 0.1.
 */
package cn.garrilix.lib.filters.presets2;

import cn.garrilix.lib.filters.ImageProcessUtils;

public class FoodYumPreset extends LayerPreset {

    public FoodYumPreset() {
        this.layerPath = "layers/foodyum";
        this.layerPosition = ImageProcessUtils.Type.BOTTOM;
        this.layerScale = 0.8d;

        // Set explicitly to null, so this preset supplies no second layer path.
        this.secondLayerPath = null;

        this.layerMargin = 0.1d;
    }
}
