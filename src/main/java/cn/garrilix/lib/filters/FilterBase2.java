/*
 * Base for filters that take a single process(context, source) call; its final logUsage reports
 * the concrete class's simple name to Logger.
 */
package cn.garrilix.lib.filters;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garrilix.lib.statistics.Logger;

public abstract class FilterBase2 extends FilterBase {
   public abstract Bitmap process(Context context, Bitmap source);

   @Override
   protected final void logUsage() {
      Logger.logEvent(this.getClass().getSimpleName());
   }
}
