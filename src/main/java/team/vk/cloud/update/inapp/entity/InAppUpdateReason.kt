/*
 * Update reasons with text labels; staleness supplies the default analytics reason.
 */
package team.vk.cloud.update.inapp.entity

enum class InAppUpdateReason(val text: String) {
    REASON_STALENESS("staleness"),

    REASON_AFTER_CRASH("after_crash")
}
