package cn.garrilix.lib.filters;

import cn.garrilix.lib.statistics.Logger;

/**
 * 滤镜基类
 *
 */
public abstract class FilterBase {

    /**
     * Logs the usage of this filter
     */
    protected void logUsage() {
        Logger.log(getClass().getSimpleName());
    }
}
