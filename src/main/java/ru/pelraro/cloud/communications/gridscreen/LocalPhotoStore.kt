/*
 * Reads the most recently modified images from MediaStore and returns up to a requested number of
 * them as file Uris inside a Single. The query, content Uri, path-to-Uri conversion and permission
 * check are constructor parameters with platform defaults, so each can be replaced.
 */
package ru.pelraro.cloud.communications.gridscreen

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import io.reactivex.Single
import java.io.File
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsResolverDelegate

/**
 * api for take last local photos
 */
class LocalPhotoStore(
    private val context: Context,
    private val imageQuery: (ContentResolver, Uri, Array<String>?, String?, Array<String>?, String?) -> Cursor =
        { cr, uri, projection, where, args, orderBy ->
            MediaStore.Images.Media.query(cr, uri, projection, where, args, orderBy)
        },
    private val contentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
    private val uriParser: (String) -> Uri = { path -> Uri.fromFile(File(path)) },
    private val permissionChecker: (Context) -> Boolean = {
        ReadStoragePermissionsResolverDelegate(context)
            .allPermissionsGranted(it)
    }
) {

    class HasNoPermissionException : Exception()

    fun loadLastPhotos(last: Int): Single<List<Uri>> {
        /**
         * The permission check runs when loadLastPhotos is called, not on subscribe. A refusal
         * gives a failed Single instead of a thrown exception.
         */
        if (!permissionChecker(context)) return Single.error(HasNoPermissionException())
        /**
         * The query runs when the Single is subscribed, together with the reading of rows.
         */
        return Single.defer {
            val cursor = imageQuery(
                context.contentResolver,
                contentUri,
                arrayOf(MediaStore.MediaColumns.DATA),
                null,
                null,
                "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
            )
            cursor.use {
                // The sequence is lazy and toList drains it inside use. Rows are read only until
                // last matching paths are found, and the cursor closes after the list is built.
                // With last set to 0 the result is an empty list.
                Single.just(generateSequence { if (cursor.moveToNext()) {
                    cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                } else {
                    // Returning null ends generateSequence, which is how running out of rows stops
                    // the read.
                    null
                } }
                    .filter { it.endsWith("jpg") || it.endsWith("png") || it.endsWith("jpeg") }
                    .take(last)
                    .map { uriParser(it) }
                    .toList())
            }
        }
    }
}
