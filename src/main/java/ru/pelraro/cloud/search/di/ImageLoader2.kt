package ru.pelraro.cloud.search.di

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Loads thumbnails and pictures for search results through the host app's image pipeline. Each
 * request returns a SearchMarker that holds the running request.
 */
interface ImageLoader2 {
    fun loadImage(
        context: Context,
        uri: String,
        isBlur: Boolean,
        isAuth: Boolean,
        listener: (Drawable) -> Unit,
    ): SearchMarker

    fun loadBitmap(url: String, callback: (Bitmap) -> Unit)

    fun loadNodeThumbnail(nodeId: String, context: Context, listener: (Drawable) -> Unit): SearchMarker

    fun loadBlurredBitmap(url: String, isBlur: Boolean, result: (Bitmap) -> Unit): SearchMarker
}
