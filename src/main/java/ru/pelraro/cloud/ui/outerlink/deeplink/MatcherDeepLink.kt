/*
 * Dispatches links through a list of DeeplinkMatcher objects rather than a fixed host and path. A
 * link is accepted when the activity is absent or at least CREATED and any matcher's matches
 * returns true. Accepted links go to openInMainActivity for MainActivity and to handle otherwise;
 * handle uses the first matcher that matches both the link and the activity. For intents, the
 * deep_link_push extra becomes fromPush.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.deeplink2.DeeplinkMatcher
import ru.pelraro.cloud.ui.views.MainActivity

abstract class MatcherDeepLink(
    private vararg val matchers: DeeplinkMatcher
) : DeepLinkHandler {

    override fun handleIntent(intent: Intent, activity: AppCompatActivity): Boolean {
        if (isOpenFolderUri(activity, intent.data)) {
            val isPush = intent.getBooleanExtra("deep_link_push", false)
            val data = intent.data ?: return false
            if (activity is MainActivity) {
                return openInMainActivity(data, activity, isPush)
            }
            return handle(data, activity, isPush)
        }
        return false
    }

    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        val hasCorrectActivity = activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) ?: true
        return hasCorrectActivity && matchesAny(uri)
    }

    override fun handleUrl(url: String, activity: AppCompatActivity): Boolean {
        val uri = Uri.parse(url)
        if (isOpenFolderUri(activity, uri)) {
            if (activity is MainActivity) {
                return openInMainActivity(uri, activity, false)
            }
            return handle(uri, activity, false)
        }
        return false
    }

    /**
     * A matcher whose matches is true but whose matchesWithActivity is false does not stop the
     * loop. The result is false when no matcher accepts both, including when there are no
     * matchers. fromPush is not used.
     */
    protected open fun handle(deeplink: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        var isMatch = false
        for (matcher in matchers) {
            if (matcher.matches(deeplink)) {
                isMatch = matcher.matchesWithActivity(deeplink, activity)
                if (isMatch) break
            }
        }
        return isMatch
    }

    protected open fun openInMainActivity(
        uri: Uri,
        activity: MainActivity,
        fromPush: Boolean
    ): Boolean =
        handle(uri, activity, fromPush)

    fun matchesAny(deeplink: Uri?): Boolean = deeplink?.let { uri -> matchers.any { it.matches(uri) } } ?: false
}
