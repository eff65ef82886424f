/*
 * Opens a shared album from a link whose host matches app_host, ignoring case, and whose path
 * starts with album_path_prefix. Both entry points, a URL string or an intent's data, funnel into
 * openAlbum, which reuses isOpenFolderUri as its gate. The remainder of the path after the prefix
 * goes to one of two album screens, chosen by a remote flag read on each call.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.ui.AlbumActivity
import ru.pelraro.cloud.albums.ui.AlbumActivityNew
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class AlbumDeeplinkHandler(
    context: Context,
    private val remoteParamsProvider: Provider<RemoteParams>,
) : DeepLinkHandler {

    private val host = context.getString(R.string.app_host)
    private val pathPrefix = context.getString(R.string.album_path_prefix)

    override fun handleUrl(url: String, activity: AppCompatActivity): Boolean {
        val parse = Uri.parse(url)
        return openAlbum(activity, parse)
    }

    override fun handleIntent(intent: Intent, activity: AppCompatActivity): Boolean {
        val albumUri = intent.data ?: return false
        return openAlbum(activity, albumUri)
    }

    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        // A null activity or lifecycle counts as permitted; otherwise the activity must be at
        // least STARTED.
        val isPermittedState =
            activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) != false
        // runCatching turns a null uri or path into false instead of a crash.
        return isPermittedState && runCatching {
            host.equals(uri!!.host, true) &&
                uri.path!!.startsWith(pathPrefix)
        }.getOrNull() ?: false
    }

    private fun openAlbum(activity: AppCompatActivity, uri: Uri): Boolean {
        return if (isOpenFolderUri(activity, uri)) {
            // The path is known to be non-null and prefixed here because isOpenFolderUri has just
            // passed; a path equal to the prefix yields an empty string.
            val openFolder = uri.path!!.drop(pathPrefix.length)
            if (remoteParamsProvider.get().isNewAlbumScreenEnabled()) {
                AlbumActivityNew.openWeblinkAlbum(activity, openFolder)
            } else {
                AlbumActivity.startWeblinkAlbum(activity, openFolder)
            }
            true
        } else {
            false
        }
    }
}
