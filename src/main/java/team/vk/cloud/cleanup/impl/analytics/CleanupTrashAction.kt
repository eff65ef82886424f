/*
 * Two trash actions, each with a lowercase string in paramValue.
 */
package team.vk.cloud.cleanup.impl.analytics

enum class CleanupTrashAction(val paramValue: String) {
    SHOW("show"),
    OK("ok")
}
