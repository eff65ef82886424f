/*
 * Returns the most recently added images and videos on external storage as MediaObjectInfo
 * objects, up to a requested count. A CursorLoader runs the query on the calling thread.
 * MediaCursorWrapper then reads each row, and rows it rejects are skipped.
 */
package ru.pelraro.cloud.fabcta.photoslist

import android.content.Context
import android.provider.MediaStore
import javax.inject.Inject
import androidx.loader.content.CursorLoader
import app.ui.animation.MediaCursorWrapper
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo

class GetMediaUseCase @Inject constructor(private val context: Context) {

    /**
     * A lastMediaCount of 0 or less never matches the size check, so every row is read.
     */
    fun getRecentMediaItems(lastMediaCount: Int): MutableList<MediaObjectInfo> {
        val result = mutableListOf<MediaObjectInfo>()
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE
        )
        val uri = MediaStore.Files.getContentUri("external")
        // The selection keeps only image and video rows and orders them by date_added, newest
        // first, while the stored date is DATE_MODIFIED.
        val media = CursorLoader(
            context, uri, projection,
            "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " +
            "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
            null, "date_added DESC"
        ).loadInBackground()

        // A null cursor leaves the list empty, and use closes the cursor once rows are read.
        media?.use {
            with(MediaCursorWrapper(it)) {
                if (this.moveToFirstRow()) {
                    do {
                        // Only valid rows count toward the limit: with lastMediaCount 3, the loop
                        // stops right after the third valid row is added.
                        if (this.hasValidData()) {
                            result.add(
                                MediaObjectInfo(
                                    this.isVideo(),
                                    this.getId(),
                                    this.getDateModified(),
                                    this.getData()
                                )
                            )
                        }
                    } while (this.moveToNextRow() && result.size != lastMediaCount)
                }
            }
        }
        return result
    }
}
