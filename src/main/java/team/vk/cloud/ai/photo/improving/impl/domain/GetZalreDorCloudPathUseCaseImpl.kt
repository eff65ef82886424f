/*
 * Picks where an improved photo should be saved: a folder, a file name with a random number
 * inserted, and whether writing there is allowed. A file photo keeps the parent folder of its
 * slash-separated path, and only that case consults the permission use case. A public photo always
 * goes to the root folder with writing not permitted. A blank file path returns the default result
 * without any permission check.
 */
package team.vk.cloud.ai.photo.improving.impl.domain

import zalredor.ZalreDorCloudPathResult
import kotlin.random.Random
import team.vk.cloud.ai.photo.improving.api.domain.GetZalreDorCloudPathUseCase
import team.vk.cloud.ai.photo.improving.api.domain.WriteToSharedFolderPermittedUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto.FilePhoto
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto.PublicPhoto

internal class GetZalreDorCloudPathUseCaseImpl(
    private val writeToSharedFolderPermittedUseCase: WriteToSharedFolderPermittedUseCase
) : GetZalreDorCloudPathUseCase {

    override suspend fun getCloudPath(photo: AiImprovablePhoto): ZalreDorCloudPathResult {
        return when (photo) {
            is FilePhoto -> {
                val originalPath = photo.path
                if (originalPath.isBlank()) {
                    return ZalreDorCloudPathResult()
                }
                // For "a/b/img.jpg" the parts are a, b and img.jpg, which gives the storage path
                // "a/b" and the base name "img.jpg".
                val parts = originalPath.split("/")
                // Parent folder of the file; the root folder when empty
                val storagePath = parts.dropLast(1).joinToString("/")
                val improvedFileName = appendRandomSuffix(parts.last())
                val cloudPath = storagePath.ifEmpty { "/" }
                // The permission check gets the raw storage path, so a file at root level passes
                // an empty string even though the returned folder is "/".
                val isPermitted = writeToSharedFolderPermittedUseCase.isPermitted(storagePath)
                ZalreDorCloudPathResult(
                    folder = cloudPath,
                    filename = improvedFileName,
                    writePermitted = isPermitted
                )
            }

            is PublicPhoto -> {
                ZalreDorCloudPathResult(
                    folder = "/",
                    filename = appendRandomSuffix(photo.name),
                    writePermitted = false
                )
            }
        }
    }

    // Inserts a random number before the file extension, or appends it when there is none
    private fun appendRandomSuffix(fullFileName: String): String {
        // The last dot decides the split, so "x.tar.gz" becomes "x.tar", the number, then ".gz",
        // and ".env" becomes the number followed by ".env".
        val index = fullFileName.indexOfLast { it == '.' }

        if (index == -1) {
            return "$fullFileName${nextRandomNumber()}"
        }

        val name = fullFileName.substring(0, index)
        val extension = fullFileName.substring(index)

        return "$name${nextRandomNumber()}$extension"
    }

    /**
     * The upper bound is exclusive, so the inserted number ranges from 1 to 998.
     */
    private fun nextRandomNumber(): Int = Random.nextInt(1, 999)
}
