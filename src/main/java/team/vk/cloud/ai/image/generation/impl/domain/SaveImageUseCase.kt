/*
 * Turns a Base64-encoded image string into a Bitmap and hands it to the repository for storage,
 * all on the injected IO dispatcher. Decoding runs in two steps, text to bytes and then bytes to
 * Bitmap, and a failed bitmap decode surfaces as BitmapConvertException instead of a null.
 */
package team.vk.cloud.ai.image.generation.impl.domain

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.ai.image.generation.api.domain.repository.AiGeneratedImageRepository
import team.vk.cloud.ai.image.generation.impl.domain.exception.BitmapConvertException
import team.vk.cloud.ai.image.generation.impl.domain.exception.BitmapConvertExceptionReason

internal class SaveImageUseCase(
    private val ioDispatcher: CoroutineDispatcher,
    private val aiGeneratedImageRepository: AiGeneratedImageRepository
) {

    suspend operator fun invoke(base64String: String): Unit = withContext(ioDispatcher) {
        // Kotlin's Base64.decode throws IllegalArgumentException on malformed input, and that
        // exception propagates to the caller.
        val imageBytes = decodeBase64(base64String)
        val bitmap = decodeBitmap(imageBytes) ?: throw BitmapConvertException(
            reason = BitmapConvertExceptionReason.BITMAP_NULL
        )
        aiGeneratedImageRepository.saveImage(bitmap)
    }

    private fun decodeBitmap(imageBytes: ByteArray): Bitmap? {
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    @OptIn(ExperimentalEncodingApi::class)
    private fun decodeBase64(base64String: String): ByteArray {
        return Base64.decode(base64String)
    }

}
