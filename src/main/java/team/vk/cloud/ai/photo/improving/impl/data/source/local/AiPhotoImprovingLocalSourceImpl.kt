/*
 * Keeps one improved image in the app's cache directory under a fixed file name, so each save
 * replaces the previous one. getLocalFile only builds the path; saveImage writes the bytes on the
 * injected dispatcher.
 */
package team.vk.cloud.ai.photo.improving.impl.data.source.local

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.ai.photo.improving.api.data.source.local.AiPhotoImprovingLocalSource
import team.vk.cloud.ai.photo.improving.api.domain.model.ByteImage

class AiPhotoImprovingLocalSourceImpl(
    private val applicationContext: Context,
    private val dispatcher: CoroutineDispatcher,
) : AiPhotoImprovingLocalSource {

    override suspend fun getLocalFile(): File {
        return File(applicationContext.cacheDir, "ai_improved_image.jpeg")
    }

    override suspend fun saveImage(image: ByteImage) {
        val file = getLocalFile()

        withContext(dispatcher) {
            // outputStream truncates any existing file, and use closes the stream even if write
            // throws.
            file.outputStream().use {
                it.write(image.array)
            }
        }
    }

    private companion object
}
