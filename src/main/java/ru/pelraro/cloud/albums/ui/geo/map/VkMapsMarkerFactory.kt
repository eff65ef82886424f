/*
 * Loads, possibly suspending, the marker bitmap for a node and count.
 */
package ru.pelraro.cloud.albums.ui.geo.map

import android.graphics.Bitmap

interface VkMapsMarkerFactory {
    suspend fun loadMarkerBitmap(nodeId: String, count: Int): Bitmap
}
