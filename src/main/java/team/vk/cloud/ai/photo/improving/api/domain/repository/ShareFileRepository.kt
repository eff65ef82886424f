/*
 * Declares saving a Bitmap, with success or failure reported through a Result.
 */
package team.vk.cloud.ai.photo.improving.api.domain.repository

import android.graphics.Bitmap

interface ShareFileRepository {

    suspend fun saveBitmap(file: Bitmap): Result<Unit>
}
