/*
 * Creates a VideoSourceListener for a given place and link kind.
 */
package ru.pelraro.cloud.cloudvideosource

interface CloudVideoSourceTrackerFactory {
    fun createTracker(place: String, linkType: LinkType): VideoSourceListener

    /**
     * analyticName holds the lowercase label for each link kind.
     */
    enum class LinkType(val analyticName: String) {
        PLAYLIST("playlist"),
        FILE("file"),
    }
}
