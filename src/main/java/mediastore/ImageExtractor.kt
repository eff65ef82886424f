/*
 * Reads image rows from content URIs into MediaFile objects, as an RxJava stream. extractImages
 * takes a stream of URIs and flat-maps each one to a query observable. Each query reads every row
 * of its URI through the schema's column list and converts each row with readImage. The resulting
 * stream keeps only items whose media ID is above a given threshold.
 */
package mediastore

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.melralor.MediaFile
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File

class ImageExtractor(val schema: MediaSchema) {

    companion object {

        /**
         * Nothing is queried until the returned observable is subscribed, and each subscription
         * runs its own query.
         */
        private fun createQueryObservable(
            context: Context,
            imageExtractor: ImageExtractor,
            uri: Uri
        ): Observable<MediaFile> {
            return Observable.create { emitImages(context, uri, imageExtractor, it) }
        }

        private fun emitImages(
            context: Context,
            uri: Uri,
            imageExtractor: ImageExtractor,
            emitter: ObservableEmitter<MediaFile>
        ) {
            // With no selection, arguments or sort order, the query returns every row the URI
            // exposes, in the provider's default order.
            context.contentResolver.query(
                uri,
                imageExtractor.schema.columns,
                null,
                null,
                null
            ).use {
                // A null cursor makes the comparison false, so the loop is skipped and the stream
                // simply completes empty.
                while (it?.moveToNext() == true) {
                    emitter.onNext(imageExtractor.readImage(it, uri))
                }
            }
            // This is reached only after `use` has closed the cursor; an exception thrown while
            // reading skips it.
            emitter.onComplete()
        }

        fun extractImages(
            context: Context,
            imagesExtracter: ImageExtractor,
            uries: Observable<Uri>,
            fromId: Long
        ): Observable<MediaFile> {
            // flatMap merges the results of all URIs into one stream.
            return uries.flatMap { uri ->
                createQueryObservable(
                    context = context,
                    imageExtractor = imagesExtracter,
                    uri = uri
                )
            }.filter { it.mediaId > fromId }
        }
    }

    fun readImage(cursor: Cursor, uri: Uri): MediaFile {
        val mediaId = cursor.getLong(cursor.getColumnIndex(schema.idColumn))
        val filePath = cursor.getString(cursor.getColumnIndex(schema.dataColumn))
        val mimeType = cursor.getString(cursor.getColumnIndex(schema.mimeTypeColumn))
        val bucketName = cursor.getString(cursor.getColumnIndex(schema.bucketDisplayNameColumn))
        val bucketId = cursor.getLong(cursor.getColumnIndex(schema.bucketIdColumn))
        val modified = cursor.getLong(cursor.getColumnIndex(schema.dateModifiedColumn))
        val dateTaken = cursor.getLong(cursor.getColumnIndex(schema.dateTakenColumn))
        val fileSize = cursor.getLong(cursor.getColumnIndex(schema.sizeColumn))
        val displayName = cursor.getString(cursor.getColumnIndex(schema.displayNameColumn))
        return MediaFile(
            uri = ContentUris.withAppendedId(uri, mediaId),
            name = filePath,
            mimeType = mimeType,
            localFile = File(filePath),
            bucketName = bucketName,
            bucketId = bucketId,
            dateModified = modified,
            dateTaken = dateTaken,
            data = filePath,
            size = fileSize,
            mediaId = mediaId,
            displayName = displayName
        )
    }
}
