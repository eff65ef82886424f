/*
 * Four status cases, each carrying a lowercase string in paramValue.
 */
package team.vk.cloud.cleanup.impl.analytics

enum class CleaningStatus(val paramValue: String) {
    UPLOADING("uploading"),
    AUTOUPLOAD_ON("autoupload_on"),
    TRASH_FILLED("trash_filled"),
    TRASH_CLOUD("trash_cloud")
}
