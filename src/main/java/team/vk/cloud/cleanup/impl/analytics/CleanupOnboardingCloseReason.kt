/*
 * Two close reasons, each mapped to a lowercase string in paramValue.
 */
package team.vk.cloud.cleanup.impl.analytics

enum class CleanupOnboardingCloseReason(val paramValue: String) {
    CROSS("cross"),
    BACK("back")
}
