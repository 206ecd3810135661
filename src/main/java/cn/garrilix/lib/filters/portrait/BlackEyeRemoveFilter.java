/*
 * Declares no members; all behavior is inherited from ConfigurableFilter.
 */
package cn.garrilix.lib.filters.portrait;

import cn.garrilix.lib.filters.ConfigurableFilter;

public class BlackEyeRemoveFilter extends ConfigurableFilter {
}
