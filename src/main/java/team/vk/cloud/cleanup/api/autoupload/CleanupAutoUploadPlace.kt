/*
 * Enumerates two cleanup auto-upload places: a banner and an empty state.
 */
package team.vk.cloud.cleanup.api.autoupload

enum class CleanupAutoUploadPlace {

    BANNER,

    EMPTY_STATE,

}
