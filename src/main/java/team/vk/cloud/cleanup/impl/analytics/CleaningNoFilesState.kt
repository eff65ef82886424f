/*
 * Two cases, each paired with a fixed lowercase string in paramValue.
 */
package team.vk.cloud.cleanup.impl.analytics

enum class CleaningNoFilesState(val paramValue: String) {
    NO_PHOTOS("no_photos"),
    AUTOUPLOAD_OFF("autoupload_off")
}
