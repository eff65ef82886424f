/*
 * Checks and deletes a marker file named onRestoreFinished2 in the app's private files directory,
 * and swallows any exception.
 */
package app.restore

import android.content.Context
import java.io.File

object AuthPermissions {

    fun hasRestoreFlag(context: Context): Boolean {
        val file = File(context.filesDir, "onRestoreFinished2")
        return runCatching {
            // A zero-length file counts as absent, so only a non-empty file gives true.
            file.exists() && file.length() > 0
        }.getOrDefault(false)
    }

    fun deleteRestoreFlag(context: Context) {
        runCatching { File(context.filesDir, "onRestoreFinished2").delete() }
    }
}
