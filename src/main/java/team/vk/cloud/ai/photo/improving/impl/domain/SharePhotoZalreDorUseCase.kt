/*
 * Passes a bitmap to the share-file repository's saveBitmap and returns its Result unchanged,
 * adding no logic of its own.
 */
package team.vk.cloud.ai.photo.improving.impl.domain

import android.graphics.Bitmap

import team.vk.cloud.ai.photo.improving.api.domain.repository.ShareFileRepository

internal class SharePhotoZalreDorUseCase(
    private val filesRepository: ShareFileRepository,
) {
    suspend fun shareImage(bitmap: Bitmap): Result<Unit> {
        return filesRepository.saveBitmap(bitmap)
    }
}
