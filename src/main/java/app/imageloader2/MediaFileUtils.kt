/*
 * Holds small helpers for the image loader: closing streams without throwing, decoding a bitmap
 * from a file path, and merging two sorted lists of MediaObjectInfo. decodeFile turns an
 * IOException, such as a missing file, into null and closes its stream in every case.
 */
package app.imageloader2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo

internal object MediaFileUtils {
    private val dataProjection = arrayOf(MediaStore.MediaColumns.DATA)

    fun closeQuietly(inputStream: InputStream?) {
        if (inputStream != null) {
            try {
                // IOExceptions from closing are swallowed, so calls from finally blocks cannot
                // throw.
                inputStream.close()
            } catch (ignore: IOException) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                }
            }
        }
    }

    public fun decodeFile(path: String, options: BitmapFactory.Options): Bitmap? {
        val mediaFile = File(path)
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(mediaFile)
            return BitmapFactory.decodeFileDescriptor(inputStream.fd, null, options)
        } catch (e: IOException) {
            return null
        } finally {
            closeQuietly(inputStream)
        }
    }

    fun mergeSorted(left: List<MediaObjectInfo>, right: List<MediaObjectInfo>): List<MediaObjectInfo> {
        val result = ArrayList<MediaObjectInfo>(left.size + right.size)
        var leftIndex = 0
        var rightIndex = 0
        while (leftIndex < left.size && rightIndex < right.size) {
            var comparsionResult = left.get(leftIndex).compareTo(right.get(rightIndex))
            // Taking the left item when it compares greater or equal merges lists sorted in
            // descending order, with ties going to left; for example, [5,3] and [4,1] give
            // [5,4,3,1].
            if (comparsionResult >= 0) {
                result.add(left.get(leftIndex))
                ++leftIndex
            } else {
                result.add(right.get(rightIndex))
                ++rightIndex
            }
        }
        // At most one of these two loops adds anything: it copies the rest of whichever list is
        // not yet used up.
        while (leftIndex < left.size) {
            result.add(left.get(leftIndex))
            ++leftIndex
        }
        while (rightIndex < right.size) {
            result.add(right.get(rightIndex))
            ++rightIndex
        }
        return result
    }
}
