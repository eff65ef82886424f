/*
 * Saves a bitmap, returning success or failure as a Result, or saves a file under a given folder
 * and name.
 */
package team.vk.cloud.ai.image.generation.impl.di.dependencies

import android.graphics.Bitmap
import java.io.File

public interface FilesRepository {

    public suspend fun saveBitmap(file: Bitmap): Result<Unit>

    public fun saveFile(file: File, folder: String, fileName: String)
}
