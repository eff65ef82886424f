/*
 * Holds one incoming Intent and a private copy of its data so the Intent can be sent again later.
 * handleIntent stores the Intent and copies the content behind its data Uri into a nohistorycache
 * folder under filesDir. shouldHoldIntent reports whether an Intent is waiting, except inside
 * FolderBrowserActivity. resendIntent clears the no-history flag, points the Intent at the copy
 * and starts it once. fileNameParser must be injected before handleIntent runs.
 */
package ru.pelraro.cloud.utils.intent

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.pelraro.cloud.ui.views.FolderBrowserActivity
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

class IncorrectIntentHolder @Inject constructor() {

    private var intent: Intent? = null
    @Inject
    lateinit var fileNameParser: FileNameParser
    private var sharedFile: File? = null

    fun hasNoHistoryFlag(intent: Intent): Boolean {
        return (intent.flags and Intent.FLAG_ACTIVITY_NO_HISTORY) != 0
    }

    fun handleIntent(intent: Intent, context: Context) {
        this.intent = intent
        this.copyUriToCache(intent.data, context)
    }

    // Copies the shared content into the app's own files dir so it can be re-sent later.
    private fun copyUriToCache(uri: Uri?, context: Context) {
        val path = uri?.path
        if (uri == null || path == null) {
            return
        }
        // A file Uri already under the app's data dir is not copied, and sharedFile keeps its
        // earlier value.
        if (ContentResolver.SCHEME_FILE == uri.scheme && isInsideAppDataDir(File(path), context)) {
            return
        }

        // Only the last path segment is used as the name of the copy.
        val fileName = fileNameParser.sanitize(File(path).name)

        File(buildCacheDirPath(context)).mkdirs()
        val sharedFile = File(buildCacheDirPath(context), fileName)
        // If openInputStream gives null, copyTo is skipped and the newly created file stays empty.
        val inputStream = context.contentResolver.openInputStream(uri)
        inputStream.use { input ->
            FileOutputStream(sharedFile).use { cache -> input?.copyTo(cache) }
        }
        this.sharedFile = sharedFile
    }

    private fun isInsideAppDataDir(file: File, context: Context): Boolean {
        val dataDir = File(context.applicationInfo.dataDir).canonicalFile
        // Canonical paths resolve symbolic links and ".." segments, so walking up the parents
        // compares real locations.
        var current: File? = file.canonicalFile
        while (current != null) {
            if (current == dataDir) {
                return true
            }
            current = current.parentFile
        }
        return false
    }

    fun shouldHoldIntent(activity: Activity) =
        activity !is FolderBrowserActivity &&
            this.intent != null

    fun resendIntent(context: Context) {
        this.intent?.apply {
            // Clearing FLAG_ACTIVITY_NO_HISTORY keeps the restarted activity in history.
            this.flags = this.flags and Intent.FLAG_ACTIVITY_NO_HISTORY.inv()
            this@IncorrectIntentHolder.sharedFile?.let { file ->
                this.data = Uri.fromFile(file)
                this.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            }
            context.startActivity(this)
            // Dropping the Intent makes later calls do nothing until handleIntent runs again.
            this@IncorrectIntentHolder.intent = null
        }
    }

    companion object {
        const val PRIORITY_LEVEL = 8

        private val NO_HISTORY_CACHE_DIR = "nohistorycache"

        fun getNoHistoryCacheDir() = NO_HISTORY_CACHE_DIR

        private fun buildCacheDirPath(context: Context) =
            context.filesDir.absolutePath + File.separator + getNoHistoryCacheDir()


        /**
         * This is a plain substring test of the Uri string against the absolute cache path.
         */
        fun isInCacheDir(context: Context, uriString: String) = uriString
            .contains(buildCacheDirPath(context))
    }
}
