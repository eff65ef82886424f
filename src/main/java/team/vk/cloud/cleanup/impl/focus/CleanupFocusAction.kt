/*
 * Lists the outcomes of a click on a focus step, each with a string parameter value.
 */
package team.vk.cloud.cleanup.impl.focus

enum class CleanupFocusAction(val paramValue: String) {
    NEXT("next"),
    TRY("try"),
    CLOSE("close")
}
