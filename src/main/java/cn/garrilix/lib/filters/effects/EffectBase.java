/*
 * Abstract FilterParams base with a shared static level starting at 1.
 */
package cn.garrilix.lib.filters.effects;

import cn.garrilix.lib.filters.FilterParams;

public abstract class EffectBase extends FilterParams {
	public static int level = 1;

	private static Object lock = new Object();
}
