package app.auth.avatar

import app.image.ImageResult
import ru.pelraro.authorizationsdk.data.common.image.ImageLoadRepository

class AvatarImageLoader(private val imageLoadRepository: ImageLoadRepository) {

    /**
     * Passes the email and the size straight to the repository.
     */
    suspend fun loadImage(email: String, size: Int): ImageResult {
        return imageLoadRepository.getAvatar(email, size)
    }
}
