/*
 * Holds the fields collected for one image request so the object can be reused. Most identity
 * fields have private setters, so code outside this class can only read them. clearData nulls each
 * of them, empties extras and clears the cancelled flag.
 */
package app.imageui

import com.facebook.fresco.ui.common.ImageRenderingInfra

/** Image data collected for a single image request. */
open class ImageRequestData(
    val renderingInfra: ImageRenderingInfra,
) {
    /**
     * The pairs are kept in insertion order in a list rather than a map, so a repeated name is
     * stored again, not overwritten.
     */
    val extras = mutableListOf<Pair<String, Long>>()
    var cancelled: Boolean = false
    var startTimeMs: Long? = null
    var endTimeMs: Long? = null
    var imageId: String? = null
        private set
    var uri: String? = null
        private set
    var uris: Array<String>? = null
        private set
    var cacheKey: String? = null
        private set
    var imageUrl: String? = null
        private set
    var encodedImageUrl: String? = null
        private set
    var cacheKeyFilter: String? = null
        private set
    var elapsedTimeMs: Long? = null
        private set
    var imageFormat: String? = null
        private set
    var imageCacheName: String? = null
        private set
    var imageName: String? = null
        private set
    var onScreenWidth: Int? = null
        private set
    var onScreenHeight: Int? = null
        private set

    @JvmName("clearData")
    fun clearData() {
        extras.clear()
        cancelled = false
        startTimeMs = null
        endTimeMs = null
        imageId = null
        uri = null
        uris = null
        cacheKey = null
        imageUrl = null
        encodedImageUrl = null
        cacheKeyFilter = null
        elapsedTimeMs = null
        imageFormat = null
        imageCacheName = null
        imageName = null
        onScreenWidth = null
        onScreenHeight = null
    }
}
