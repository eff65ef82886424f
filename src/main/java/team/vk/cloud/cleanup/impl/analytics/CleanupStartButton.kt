/*
 * Two start-button cases, each holding a lowercase string in paramValue.
 */
package team.vk.cloud.cleanup.impl.analytics

enum class CleanupStartButton(val paramValue: String) {
    REVIEW("review"),
    PICKER("picker")
}
