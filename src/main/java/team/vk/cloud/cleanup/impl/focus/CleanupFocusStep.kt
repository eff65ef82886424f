/*
 * Lists the screen targets the cleanup focus tour can point at, each with a string parameter
 * value.
 */
package team.vk.cloud.cleanup.impl.focus

enum class CleanupFocusStep(val paramValue: String) {
    TAB("tab"),
    SPACE("space"),
    MEDIA("media")
}
