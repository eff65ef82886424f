/*
 * Decodes a Bitmap from a local file, an http(s) URL or a content URI, picking the source by the
 * URI scheme and passing the caller's BitmapFactory.Options straight through. decode is the entry
 * point. It calls decodeByScheme, and on OutOfMemoryError it doubles inSampleSize in those same
 * options and tries once more. Each stream opened here is closed in a finally block through
 * MediaFileUtils.closeQuietly.
 */
package app.imageloader2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

internal class BitmapInput {
    companion object {
        private fun decodePath(uri: Uri, options: BitmapFactory.Options): Bitmap? {
            val path = uri.getPath() ?: ""
            val exifOrientationCache = ExifOrientationCache.instance
            exifOrientationCache.getOrientation(path)
            return MediaFileUtils.decodeFile(path, options)
        }
    }

    private val context: Context?
    private val uri: Uri

    constructor(context: Context, uri: Uri) {
        // Only the application context is kept, so an instance does not hold on to an Activity.
        this.context = context.getApplicationContext()
        this.uri = uri
    }

    constructor(content: String) {
        context = null
        uri = Uri.parse(Uri.encode(content))
    }

    private fun decodeByScheme(options: BitmapFactory.Options): Bitmap? {
        // A URI with no scheme is decoded as a file path, and any scheme not listed gives null.
        when (uri.getScheme() ?: "file") {
            "file" -> return decodePath(uri, options)
            "http", "https" -> {
                var stream: InputStream? = null
                try {
                    stream = URL(uri.toString()).openStream()
                    return BitmapFactory.decodeStream(stream, null, options)
                } catch (e: IOException) {
                    Log.e("BitmapInput", "Error during image decoding", e)
                    return null
                } finally {
                    MediaFileUtils.closeQuietly(stream)
                }
            }
            "content" -> {
                var stream: InputStream? = null
                try {
                    stream = context?.getContentResolver()?.openInputStream(uri)
                    // With inJustDecodeBounds set, decoding only fills in the size fields of
                    // options, so null is returned and the caller reads outWidth and outHeight.
                    if (options.inJustDecodeBounds) {
                        BitmapFactory.decodeStream(stream, null, options)
                        return null
                    } else {
                        return BitmapFactory.decodeStream(BufferedInputStream(stream), null, options)
                    }
                } catch (e: IOException) {
                    Log.e("BitmapInput", "Error during image decoding", e)
                    return null
                } finally {
                    MediaFileUtils.closeQuietly(stream)
                }
            }
            else -> return null
        }
    }

    fun decode(options: BitmapFactory.Options): Bitmap? {
        try {
            return decodeByScheme(options)
        } catch (oom: OutOfMemoryError) {
            // Retry once with a doubled sample size
            options.inSampleSize *= 2
            // The doubled value stays in the caller's options (for example, 2 becomes 4), and a
            // second OutOfMemoryError gives null instead of propagating.
            try {
                return decodeByScheme(options)
            } catch (retryOom: OutOfMemoryError) {
                return null
            }

        }

    }
}
