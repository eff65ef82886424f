package ru.pelraro.android_utils.connection

private const val UNKNOWN_QUALITY_VALUE = 0

/**
 * мапит скорость канала связи в Кбит/сек в одно из значений [ConnectionQuality]
 * в зависимости от заданных константами в [BandwidthConstants] диапазонов
 */
internal fun BandwidthConstants.mapToConnectionQuality(bandwidthKbps: Int): ConnectionQuality {
    return when {
        // Branches are checked top-down, so zero or negative input is UNKNOWN first. The
        // thresholds must ascend, and each upper bound is inclusive.
        bandwidthKbps <= UNKNOWN_QUALITY_VALUE -> ConnectionQuality.UNKNOWN
        bandwidthKbps <= poorBandwidth -> ConnectionQuality.POOR
        bandwidthKbps <= moderateBandwidth -> ConnectionQuality.MODERATE
        bandwidthKbps <= goodBandwidth -> ConnectionQuality.GOOD
        else -> ConnectionQuality.EXCELLENT
    }
}
