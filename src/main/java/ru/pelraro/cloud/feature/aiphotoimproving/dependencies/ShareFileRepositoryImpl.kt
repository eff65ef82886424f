/*
 * Saves a bitmap for photo improving by handing it to SharingUtil along with the held Context, and
 * returns SharingUtil's Result unchanged.
 */
package ru.pelraro.cloud.feature.aiphotoimproving.dependencies

import android.content.Context
import android.graphics.Bitmap
import kotlin.Result
import ru.pelraro.cloud.utils.SharingUtil
import team.vk.cloud.ai.photo.improving.api.domain.repository.ShareFileRepository

class ShareFileRepositoryImpl(
    private val context: Context,
    private val sharingUtil: SharingUtil,
) : ShareFileRepository {
    override suspend fun saveBitmap(file: Bitmap): Result<Unit> {
        // Every call passes the same fixed name and prefix, whatever bitmap is given.
        return sharingUtil.saveBitmap(
            context = context,
            bitmap = file,
            fileName = "photo_improved_image",
            filePrefix = "photo_improved_image",
        )
    }
}
