/*
 * Content kinds with the names used for them in analytics.
 */
package ru.pelraro.cloud.stories.analytics

enum class TypeContent(val analyticName: String) {
    PHOTO("photo"),
    VIDEO("video");

    companion object {
        fun fromIsVideo(isVideo: Boolean) = if (isVideo) VIDEO else PHOTO
    }
}
