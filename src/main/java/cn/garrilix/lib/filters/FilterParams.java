/*
 * Shared protected tuning fields: an integer strength, an overlay bitmap, and a float range,
 * offset and scale.
 */
package cn.garrilix.lib.filters;

import android.graphics.Bitmap;

public abstract class FilterParams extends FilterBase {
   protected int strength = 0;
   protected Bitmap overlay = null;
   protected float minValue = 0.0F;
   protected float maxValue = 1.0F;
   protected float offset = 0.0F;
   protected float scale = 1.0F;
}
