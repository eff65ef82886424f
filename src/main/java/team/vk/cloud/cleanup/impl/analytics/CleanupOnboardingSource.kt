/*
 * Three source cases, each carrying a fixed string in paramValue.
 */
package team.vk.cloud.cleanup.impl.analytics

enum class CleanupOnboardingSource(val paramValue: String) {
    HEADER("header"),
    BOTTOMBAR("bottombar"),
    FIRST_AUTO_SHOW("first_auto_show")
}
