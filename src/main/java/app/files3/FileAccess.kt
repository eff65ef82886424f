/*
 * Thin wrappers that check whether a path exists on disk and open either a bundled asset or a
 * filesystem file as a stream.
 */
package app.files3

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

object FileAccess {
    fun fileExists(pathToFile: String): Boolean {
        return File(pathToFile).exists()
    }

    fun openAsset(context: Context, fileName: String): InputStream {
        return context.assets.open(fileName)
    }

    fun openFile(pathToFile: String): InputStream {
        return FileInputStream(pathToFile)
    }
}
