/*
 * Deep link for the dialogs subscheme with route "folders". It reads "path" and "file" query
 * parameters and opens that folder in MainActivity, selecting the file when one is given.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.MainActivity

class FoldersDeepLink(
    context: Context
) : ParamsDeepLink(
    context.getString(R.string.scheme),
    context.getString(R.string.subscheme_dialogs),
    PARAMS
) {

    override fun openInMainActivity(
        uri: Uri,
        activity: MainActivity,
        fromPush: Boolean
    ): Boolean {
        // The path is forced to be absolute: "docs" becomes "/docs", "/docs" stays, and a missing
        // parameter falls back to the root "/".
        val path = uri.getQueryParameter("path")
            ?.let { if (!it.startsWith('/')) "/$it" else it }
            ?: "/"
        val file: String? = uri.getQueryParameter("file")
        // A missing or empty file opens just the folder; otherwise the folder opens with that file
        // selected.
        if (!TextUtils.isEmpty(file)) {
            activity.openFolderAndSelectFile(path, file)
        } else {
            activity.openFolder(path, null)
        }
        return true
    }

    companion object {
        private val PARAMS = mapOf( "route" to "folders" )
    }
}
