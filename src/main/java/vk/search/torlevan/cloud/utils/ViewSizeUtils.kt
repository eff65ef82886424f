package vk.search.torlevan.cloud.utils

import android.content.Context
import android.view.View

/**
 * Sizes and paddings of the search result tiles.
 */
object ViewSizeUtils {
    /**
     * Side of the thumbnail drawn in a square tile of [imageSize] px: the thumbnail fills the tile.
     */
    fun getThumbnailSize(context: Context, imageSize: Int): Int = imageSize

    fun applyPadding(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        view.setPadding(left, top, right, bottom)
    }
}
