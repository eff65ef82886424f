/*
 * Thumbnail cache tiers, each with a directory name and a size cap read from the GlideConfig
 * singleton once, when the enum is first initialized, so later config changes are not seen.
 */
package ru.pelraro.cloud.utils.thumbs.lib.cache;

import ru.pelraro.cloud.utils.thumbs.lib.GlideConfig;

public enum CacheLevel {
    LOW("low", GlideConfig.Companion.getInstance().getSmallCacheSize()),
    DAYS("days", GlideConfig.Companion.getInstance().getDaysCacheSize()),
    /**
     * Directory is "months", not the constant's name.
     */
    MONTH("months", GlideConfig.Companion.getInstance().getMonthsCacheSize()),
    YEAR("year", GlideConfig.Companion.getInstance().getYearsCacheSize()),
    BIG("big", GlideConfig.Companion.getInstance().getBigCacheSize());

    private final String dir;
    private final long maxSize;

    private CacheLevel(String dir, long maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
    }

    public final String getDir() {
        return this.dir;
    }

    public final long getMaxSize() {
        return this.maxSize;
    }
}
