/*
 * Lists candidate DCIM camera folders: one under the primary external storage and one under each
 * root named in the colon-separated SECONDARY_STORAGE environment variable. storageRoots rebuilds
 * its map on every read. getStoragePaths turns each root into its DCIM path and then writes the
 * primary DCIM path into the last slot.
 */
package app.imageloader2

import android.os.Environment
import android.text.TextUtils

import java.io.File

object StoragePaths {

    private val storageRoots: Map<String, File>
        get() {
            val sdCardPaths = HashMap<String, File>(10)
            sdCardPaths["sdCard"] = Environment.getExternalStorageDirectory()
            val externalStorage = System.getenv("SECONDARY_STORAGE")
            if (externalStorage != null && !TextUtils.isEmpty(externalStorage)) {
                val externalPaths = externalStorage.split(":").toTypedArray()
                for (i in externalPaths.indices) {
                    val path = externalPaths[i]
                    // Only entries after the first get a suffix, so "/a:/b" yields externalSdCard
                    // for /a and externalSdCard_1 for /b.
                    val indexString = String.format(if (i == 0) "" else "_%d", i)
                    sdCardPaths["externalSdCard" + indexString] = File(path)
                }
            }
            return sdCardPaths
        }

    fun joinPath(folder: String?, fileName: String?): String? {
        val pathBuilder = StringBuilder()
        if (folder == null || fileName == null) {
            return null
        }
        pathBuilder.append(folder)
        // A slash is added only when folder lacks one, and a leading slash on fileName is dropped,
        // so ("/a/", "/b") and ("/a", "b") both give "/a/b".
        val lastChar = folder.substring(folder.length - 1)
        if (lastChar != "/") {
            pathBuilder.append("/")
        }
        if (fileName.startsWith("/")) {
            pathBuilder.append(fileName.substring(1))
        } else {
            pathBuilder.append(fileName)
        }
        return pathBuilder.toString()
    }

    fun getStoragePaths(): Array<String> {
        val storageRoots = storageRoots
        var photoPath: File? = Environment.getExternalStorageDirectory()
        // Roots fill slots from index 0 in map iteration order; the extra slot counted below is
        // the last one and holds the primary DCIM path.
        var pathsCount = if (!storageRoots.isEmpty()) storageRoots.size else 0
        if (photoPath != null) {
            pathsCount++
            photoPath = File(photoPath, Environment.DIRECTORY_DCIM)
        }
        var paths = arrayOfNulls<String>(0)
        if (pathsCount > 0) {
            paths = arrayOfNulls(pathsCount)
        }
        if (!storageRoots.isEmpty()) {
            storageRoots.values.withIndex().forEach { (index, value) ->
                val absolutePath = value.absolutePath
                paths[index] = joinPath(absolutePath, Environment.DIRECTORY_DCIM)
            }
        }
        if (photoPath != null) {
            paths[paths.size - 1] = photoPath.absolutePath
        }
        // Nulls, whether from unfilled slots or a null joinPath result, are dropped.
        return paths.filterNotNull().toTypedArray()
    }
}
