/*
 * Rotates a decoded bitmap inside a Picasso request by the orientation angle MediaStore stores for
 * the image, so pictures show upright. transform gets the angle from readOrientation, which looks
 * up the images table by the id in the last uri path segment. key gives each id its own cache
 * entry. Any exception is reported and the source bitmap is returned unchanged.
 */
package ru.pelraro.components.phonegallerybrowser.loader

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import com.squareup.picasso.Transformation
import app.reporting.picker.PickerEventReporter

internal class DocumentExifTransform(private val context: Context, private val uri: Uri) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        try {
            // Uris that contain "video", in any letter case, skip the lookup and are returned as
            // they are.
            if (!uri.toString().lowercase().contains("video")) {
                val orientation = readOrientation(context, uri)
                // An angle of 0, which is also returned when no row is found, means no rotation.
                // For 90, a 1000x500 bitmap becomes 500x1000.
                if (orientation != 0) {
                    val matrix = Matrix().apply {
                        preRotate(orientation.toFloat())
                    }
                    val exifRotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                    // Picasso requires the source to be recycled when a new bitmap is returned.
                    // createBitmap may hand back the same object, and that one must not be
                    // recycled.
                    if (exifRotated != source) {
                        source.recycle()
                        return exifRotated
                    }
                }
            }
        } catch (e: Exception) {
            PickerEventReporter.reportTransformationError(e)
            e.printStackTrace()
        }

        return source
    }

    override fun key(): String {
        // Only the id segment goes into the key, so rotated results for different ids are cached
        // separately.
        return "documentExifTransform(${uri.lastSegment()})"
    }

    internal companion object {
        private val projection = arrayOf(MediaStore.Images.ImageColumns.ORIENTATION)

        // Orientation stored in MediaStore for the image whose id ends the uri path, 0 if unknown
        private fun readOrientation(context: Context, uri: Uri): Int {
            val resolver = context.contentResolver
            var cursor: Cursor? = null
            try {
                cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Images.ImageColumns._ID + " = ?",
                    arrayOf(uri.lastSegment()),
                    null
                )
                if (cursor != null && cursor.moveToFirst()) return cursor.getInt(0)
            } catch (ignored: RuntimeException) {
            } finally {
                if (cursor != null) cursor.close()
            }

            return 0
        }

        // Part of the path after the last '/'
        private fun Uri.lastSegment(): String? {
            // For /external/images/media/42 the result is 42. With no '/', lastIndexOf gives -1
            // and the whole path is returned.
            val lastIndex = this.path?.lastIndexOf("/")
            if (lastIndex != null) {
                return this.path?.substring(lastIndex + 1)
            }
            return null
        }
    }
}
