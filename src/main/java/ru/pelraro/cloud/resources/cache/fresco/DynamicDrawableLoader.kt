/*
 * Declares two ways to get a URL's bitmap: an immediate cache-only lookup and a suspending full
 * load.
 */
package ru.pelraro.cloud.resources.cache.fresco

import android.content.Context
import android.graphics.Bitmap

interface DynamicDrawableLoader {

    fun getCachedBitmap(
        url: String,
        context: Context,
    ): Bitmap?

    suspend fun getImageByUrl(
        url: String,
        context: Context,
    ): Bitmap
}
