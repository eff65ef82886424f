/*
 * Gets a prepared item's hash. It uses the repository's cached value when there is one and
 * otherwise hashes the content read from the item's URI.
 */
package ru.pelraro.cloud.upload.internal.stage.preparation

import android.content.Context
import android.net.Uri
import androidx.annotation.WorkerThread
import app.media.FileHash
import java.io.BufferedInputStream
import ru.pelraro.cloud.upload.internal.data.FileRepository
import team.vk.cloud.core.db.PreparedItem

class GetFileShaUseCase(
    private val fileRepository: FileRepository,
    private val calculateFileShaUseCase: CalculateFileShaUseCase,
    private val applicationContext: Context,
) {
    @WorkerThread
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke(file: PreparedItem): FileHash? {
        return fileRepository.getCachedShaForFile(file) ?: run {
            // This return leaves invoke directly. A null stream from openInputStream, or any
            // exception while reading, gives null, and use closes both streams.
            return try {
                applicationContext
                    .contentResolver
                    .openInputStream(Uri.parse(file.uri))
                    ?.use { inputStream ->
                        BufferedInputStream(inputStream).use { calculateFileShaUseCase.calculate(it) }
                    }
            } catch (e: Exception) {
                null
            }
        }
    }
}
