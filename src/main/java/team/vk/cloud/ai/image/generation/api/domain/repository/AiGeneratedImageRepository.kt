/*
 * Contract for saving a generated bitmap and later getting it back as a file.
 */
package team.vk.cloud.ai.image.generation.api.domain.repository

import android.graphics.Bitmap
import java.io.File
import java.io.FileNotFoundException

interface AiGeneratedImageRepository {
    @Throws(FileNotFoundException::class) suspend fun saveImage(image: Bitmap)

    suspend fun getImageFile(): File
}
