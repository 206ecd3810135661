/*
 * Holds a level, default 10, and a mode that starts as classic and that subclasses switch through
 * the final activate.
 */
package cn.garrilix.lib.filters;

public abstract class ConfigurableFilter extends FilterBase {
   private static final int MODE_CLASSIC = 1;
   private static final int MODE_CMTPROCESSOR = 2;
   protected int level = 10;
   private int mode = MODE_CLASSIC;

   protected final void activate() {
      this.mode = MODE_CMTPROCESSOR;
   }
}
