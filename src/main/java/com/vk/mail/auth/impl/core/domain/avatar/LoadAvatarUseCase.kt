/*
 * Loads an avatar bitmap for an email address by filling a URL template and awaiting the image
 * loader's Rx result. A blank email or any failure gives null.
 */
package com.vk.mail.auth.impl.core.domain.avatar

import android.graphics.Bitmap
import images.ImageLoader2
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx3.await

class LoadAvatarUseCase(private val avatarLoader: ImageLoader2) {

    suspend fun loadAvatar(email: String, width: Int = AVATAR_SIZE, height: Int = AVATAR_SIZE): Bitmap? {
        if (email.isBlank()) return null
        return try {
            val avatarUrl = AVATAR_TEMPLATE.format(Locale.ROOT, URLEncoder.encode(email, "UTF-8"), height, width)
            avatarLoader.load(avatarUrl).await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    private companion object {
        const val AVATAR_TEMPLATE = "https://avatars.example/pic?email=%s&height=%d&width=%d"
        const val AVATAR_SIZE = 100
    }
}
