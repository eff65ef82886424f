/*
 * Two tab cases, each exposing its lowercase string through paramValue.
 */
package team.vk.cloud.cleanup.impl.analytics

enum class CleaningTab(val paramValue: String) {
    PHONE("phone"),
    CLOUD("cloud")
}
