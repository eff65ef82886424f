/*
 * Shares a Uri with other apps through a chooser and builds File paths under a storage directory.
 * shareUri wraps the Uri in a send intent, grants read access, starts the chooser as a new task,
 * and tracks analytics only when forShare is set. createFile tries the cache directory and then
 * the offline directory, creating whichever is missing.
 */
package ru.pelraro.cloud.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics

object FileHelper {
    private fun ensureDirectory(dir: File): File? {
        if (!dir.exists()) {
            // A false result from mkdirs means creation failed; null tells createFile to try the
            // next directory.
            if (!dir.mkdirs()) {
                return null
            }
        }

        return dir
    }

    @JvmStatic
    fun shareUri(context: Context, uri: Uri, mimeType: String?, forShare: Boolean, shareFileNameSHA1: String?) {
        val shareIntent = FileUtils.createSendIntent(uri)

        // A null mime type becomes the wildcard so that any app can offer to receive the share.
        shareIntent.type = mimeType ?: "*/*"

        FileUtils.grantUriPermissionToIntent(context, uri, shareIntent)

        val chooserIntent = FileUtils.createChooserIntent(shareIntent, context.resources.getText(R.string.overflow_share), context, shareFileNameSHA1)
        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Android requires NEW_TASK to start an activity from a context that is not an Activity.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooserIntent)

        if (forShare) {
            Analytics.trackShareWithApps(mimeType)
        }
    }

    fun createFile(path: String, dirsProvider: DirsProvider): File {
        var mediaDir: File? = dirsProvider.cacheDir
        mediaDir = FileHelper.ensureDirectory(dirsProvider.cacheDir)
        if (mediaDir == null) {
            mediaDir = FileHelper.ensureDirectory(dirsProvider.offlineDir)
        }

        if (mediaDir == null || !mediaDir.exists()) {
            throw IllegalStateException("Failed to create media storage directory")
        }

        // The path is joined as text: "a/b.jpg" gives a file inside an "a" subfolder, which this
        // method does not create.
        return File(mediaDir.path + File.separator + path)
    }
}
