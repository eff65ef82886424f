/*
 * Loads an avatar through Coil with a caller-supplied request builder and returns it as a Bitmap,
 * or null when the load does not succeed or the drawable is not bitmap-backed.
 */
package ru.pelraro.authorizationsdk.feature.login.domain

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

class VkAvatarLoaderUseCase(
    private val imageRequestBuilder: (url: String) -> ImageRequest,
    private val imageLoader: ImageLoader,
) {
    suspend fun loadAvatar(url: String): Bitmap? {
        val request = imageRequestBuilder(url)

        val result: SuccessResult = imageLoader.execute(request) as? SuccessResult ?: return null

        return (result.drawable as? BitmapDrawable)?.bitmap
    }
}
