/*
 * Contract for detecting downgrades by build time and recording applied times.
 */
package ru.pelraro.synolio.runtime.bundle

public interface BundleDowngradeDetector {
    public suspend fun isDowngrade(preparedBuildTime: Long?): Boolean
    public suspend fun updateLastAppliedBuildTime(buildTime: Long)
}
