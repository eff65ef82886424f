/*
 * Declares image loading for stories: a drawable delivered through a callback, with an
 * ImageRequest2 returned, plus suspending bitmap loads, one wrapped in Result and one nullable.
 */
package ru.pelraro.cloud.stories.di

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import images.ImageRequest2

interface ImageLoader {
    fun loadDrawable(
        context: Context,
        uri: String,
        isBlur: Boolean,
        isAuth: Boolean,
        listener: (Drawable) -> Unit
    ): ImageRequest2

    suspend fun loadBitmapResult(
        uri: String,
        isBlur: Boolean,
        isAuth: Boolean
    ): Result<Bitmap>

    suspend fun loadBitmap(uri: String, isAuth: Boolean): Bitmap?
}
