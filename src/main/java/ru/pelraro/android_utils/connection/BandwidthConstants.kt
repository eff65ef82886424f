/*
 * Holds three integer bandwidth thresholds, one for each named quality level.
 */
package ru.pelraro.android_utils.connection

data class BandwidthConstants(val poorBandwidth: Int, val moderateBandwidth: Int, val goodBandwidth: Int)
