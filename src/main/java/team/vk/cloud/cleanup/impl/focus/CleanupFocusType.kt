/*
 * Lists the kinds of focus hint, each with a string parameter value.
 */
package team.vk.cloud.cleanup.impl.focus

enum class CleanupFocusType(val paramValue: String) {
    TAB("tab"),
    SECTION("section")
}
