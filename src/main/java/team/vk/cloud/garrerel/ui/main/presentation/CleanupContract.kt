/*
 * Lists the media kinds a cleanup action can target: photos, videos or both.
 */
package team.vk.cloud.garrerel.ui.main.presentation

class CleanupContract {

    enum class MediaType {

        PHOTO,
        VIDEO,
        PHOTO_AND_VIDEO,
    }
}
