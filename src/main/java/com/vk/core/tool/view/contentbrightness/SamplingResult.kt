/*
 * Outcomes of one target measurement: a luminance, no capture, or software retry.
 */
package com.vk.core.tool.view.contentbrightness

sealed class SamplingResult {
    data class Success(val luminance: Float) : SamplingResult()
    data object Unavailable : SamplingResult()
    data object RetryWithSoftware : SamplingResult()
}
