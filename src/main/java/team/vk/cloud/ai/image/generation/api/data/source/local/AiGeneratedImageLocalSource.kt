/*
 * Declares local storage for a generated image: a suspending Bitmap save and a nullable file
 * lookup.
 */
package team.vk.cloud.ai.image.generation.api.data.source.local

import android.graphics.Bitmap
import java.io.File
import java.io.FileNotFoundException

internal interface AiGeneratedImageLocalSource {

    fun getImageFile(): File?

    @Throws(FileNotFoundException::class)
    suspend fun saveImage(image: Bitmap)
}
