/*
 * Builds the string-valued parameter maps attached to the puller's reported packets: feature flag,
 * failure reason, success marker and show delay in seconds.
 */
package ru.pelraro.cloud.service.pushpuller

object PushResultReasons {
    fun featureParams(featureEnabled: Boolean) = mapOf(
        "enabled" to featureEnabled.toString(),
    )
    fun failParams(reason: String): Map<String, String> = mapOf(
        "result" to "fail",
        "reason" to reason,
    )
    fun successParams(): Map<String, String> = mapOf(
        "result" to "success",
    )
    fun delayParams(delay: Long): Map<String, String> = mapOf(
        "delay_in_sec" to delay.toString()
    )
}
