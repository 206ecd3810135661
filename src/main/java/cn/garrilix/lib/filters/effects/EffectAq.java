/*
 * Declares a FilterParams subclass with only an empty no-argument constructor.
 */
package cn.garrilix.lib.filters.effects;

import cn.garrilix.lib.filters.FilterParams;

public class EffectAq extends FilterParams {
		public EffectAq()
		{
		}
}
