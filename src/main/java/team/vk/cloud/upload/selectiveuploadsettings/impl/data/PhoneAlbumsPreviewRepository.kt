/*
 * Finds one preview media URI per requested phone album (MediaStore bucket) and caches the map.
 * uriMapFor runs one query for images and one for videos, each sorted newest first, and keeps the
 * first row per bucket. An album's preview is therefore its newest image, or its newest video when
 * it has no images. The stored map is reused while it covers every requested id.
 */
package team.vk.cloud.upload.selectiveuploadsettings.impl.data

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

class PhoneAlbumsPreviewRepository(
    private val context: Context,
) {

    private var previewUris: Map<String, Uri> = emptyMap()

    fun uriMapFor(bucketIds: List<String>): Map<String, Uri> {
        if (bucketIds.isEmpty()) return emptyMap()
        // The cached map may hold extra ids and is returned as is. An album with no media never
        // gets a key, so a later request for it triggers a new query.
        if (previewUris.keys.containsAll(bucketIds)) return previewUris

        // Images come before videos, and distinctBy keeps the first pair per id. Example: album 1
        // has photos and album 2 only videos, so 1 maps to its newest photo and 2 to its newest
        // video. The old cache is replaced, not merged.
        previewUris = (queryBucketUris(imageContentUri(), bucketIds) + queryBucketUris(videoContentUri(), bucketIds))
            .distinctBy { (bucketId, _) -> bucketId }
            .toMap()
        return previewUris
    }

    private fun buildSortOrder(): String {
        return "datetaken DESC, ${MediaStore.MediaColumns.DATE_ADDED} DESC"
    }

    private fun buildBucketSelection(bucketIds: List<String>): Pair<String, Array<String>> {
        // There is one placeholder per id: ["7","9"] gives "<bucket column> IN (?,?)" with args
        // ["7","9"], so ids are never spliced into the SQL text.
        return "${BUCKET_ID_COLUMN} IN (${bucketIds.joinToString(",") { "?" }})" to bucketIds.toTypedArray()
    }

    private fun queryBucketUris(
        uri: Uri,
        bucketIds: List<String>,
    ): Sequence<Pair<String, Uri>> = sequence {
        val (selection, selectionArgs) = buildBucketSelection(bucketIds)
        val sortOrder = buildSortOrder()
        // A null cursor yields nothing. The cursor opens only when the sequence is iterated, and
        // use closes it once toMap has read every row.
        context.contentResolver.query(
            /* uri = */ uri,
            /* projection = */ projection,
            /* selection = */ selection,
            /* selectionArgs = */ selectionArgs,
            /* sortOrder = */ sortOrder,
        )?.use { cursor ->
            val idColumnIndex = cursor.getColumnIndexOrThrow(
                /* name = */ MediaStore.MediaColumns._ID,
            )
            val bucketIdColumnIndex = cursor.getColumnIndexOrThrow(
                /* name = */ BUCKET_ID_COLUMN,
            )

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumnIndex)
                val bucketId = cursor.getString(bucketIdColumnIndex)
                val contentUri = ContentUris.withAppendedId(uri, id)
                yield(bucketId to contentUri)
            }
        }
    }

    private fun imageContentUri(): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
    }

    private fun videoContentUri(): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
    }

    companion object {

        private val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            BUCKET_ID_COLUMN,
        )

        /**
         * A const string is copied into the caller at compile time, so it works below the API
         * level that added it. The annotation silences the lint warning about that.
         */
        @SuppressLint("InlinedApi")
        private const val BUCKET_ID_COLUMN = MediaStore.MediaColumns.BUCKET_ID
    }
}
