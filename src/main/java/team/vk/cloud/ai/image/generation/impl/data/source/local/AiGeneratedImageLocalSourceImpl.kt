package team.vk.cloud.ai.image.generation.impl.data.source.local

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.ai.image.generation.api.data.source.local.AiGeneratedImageLocalSource

/**
 * Keeps the last generated image as one JPEG file in the app's cache dir; each save replaces it.
 */
internal class AiGeneratedImageLocalSourceImpl(
    private val applicationContext: Context,
    private val dispatcher: CoroutineDispatcher,
) : AiGeneratedImageLocalSource {

    override fun getImageFile(): File? {
        return imageFile().takeIf { it.exists() }
    }

    @Throws(FileNotFoundException::class)
    override suspend fun saveImage(image: Bitmap) {
        val file = imageFile()

        withContext(dispatcher) {
            file.outputStream().use {
                image.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        }
    }

    private fun imageFile(): File = File(applicationContext.cacheDir, "ai_image.jpeg")
}
