/*
 * Matches incoming links by case-insensitive host and normalized path, dispatches them to subclass
 * hooks, and builds https links for the same host and path. Intents and raw URL strings both go
 * through the isOpenFolderUri check. A match goes to openInMainActivity when the activity is
 * MainActivity and to open otherwise; open returns false unless a subclass overrides it. For
 * intents, the deep_link_push extra becomes fromPush.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import ru.pelraro.cloud.ui.views.MainActivity

abstract class BaseDeepLink protected constructor(
    private val host: String,
    path: String
) : DeepLinkHandler {

    /**
     * Stored with a trailing slash removed, so it compares equal to incoming paths normalized the
     * same way.
     */
    private val path: String

    init {
        this.path = normalizePath(path)
    }

    override fun handleIntent(intent: Intent, activity: AppCompatActivity): Boolean {
        if (isOpenFolderUri(activity, intent.data)) {
            val isPush = intent.getBooleanExtra("deep_link_push", false)
            val data = intent.data ?: return false
            if (activity is MainActivity) {
                return openInMainActivity(data, activity, isPush)
            }
            return open(data, activity, isPush)
        }
        return false
    }

    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        // A null activity or lifecycle counts as valid; otherwise the activity must be at least
        // STARTED.
        val hasCorrectActivity = activity?.lifecycle?.currentState?.isAtLeast(
            Lifecycle.State.STARTED
        ) ?: true
        val hasCorrectHost = uri != null && host.equals(uri.host, ignoreCase = true)
        // Evaluated only after the host matched, so uri is non-null here.
        val hasCorrectPath = hasCorrectHost && path.equals(
            normalizePath(uri!!.path!!),
            ignoreCase = true
        )
        return hasCorrectActivity && hasCorrectHost && hasCorrectPath
    }

    override fun handleUrl(url: String, activity: AppCompatActivity): Boolean {
        val uri = Uri.parse(url)
        if (isOpenFolderUri(activity, uri)) {
            if (activity is MainActivity) {
                return openInMainActivity(uri, activity, false)
            }
            return open(uri, activity, false)
        }
        return false
    }

    open fun buildUri(additionalQueryParams: Map<String, String> = emptyMap()): Uri =
        buildUriBuilder(additionalQueryParams).build()

    protected fun buildUriBuilder(queryParams: Map<String, String>): Uri.Builder {
        val uriBuilder = Uri.Builder()
            .scheme("https")
            .authority(host)
            .appendPath(path.trimLeadingSlash())
        queryParams.forEach { (key, value) -> uriBuilder.appendQueryParameter(key, value) }
        return uriBuilder
    }

    protected open fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean =
        false

    protected open fun openInMainActivity(
        uri: Uri,
        activity: MainActivity,
        fromPush: Boolean
    ): Boolean = open(uri, activity, fromPush)

    /**
     * Drops one trailing slash unless the path is only a slash: "/billing/" becomes "/billing",
     * and "/" stays "/".
     */
    private fun normalizePath(path: String): String {
        if (path.length > 1 && path.last() == '/')
            return path.dropLast(1)
        return path
    }

    companion object {
        private fun String.trimLeadingSlash(): String {
            if (this.firstOrNull() == '/')
                return drop(1)

            return this
        }
    }
}
