/*
 * Handles open-folder intents, but only inside MainActivity. Such an intent carries an "account"
 * query parameter and a path containing "/openfolder". The folder taken from the path is shown
 * directly when the stored account matches, a relogin is offered for a different account, and
 * login-then-open starts when no user is stored. URL handling is a no-op that returns false.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.analytics.LoginAnalytics
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences

class OpenFolderDeepLink: DeepLinkHandler {

    override fun handleUrl(
        url: String,
        activity: AppCompatActivity
    ): Boolean {
        //do nothing
        return false
    }

    override fun handleIntent(intent: Intent, activity: AppCompatActivity): Boolean {
        // Hosts other than MainActivity are never handled.
        if (activity is MainActivity && isOpenFolderUri(activity, intent.data)) {
            return openFolder(intent, activity)
        }
        return false
    }

    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        // The activity is not consulted. A null URI or missing account gives false;
        // "/openfolder/Photos?account=user" gives true.
        if (uri?.getQueryParameter("account") != null && uri.path?.contains("/openfolder") == true) {
            return true
        }
        return false
    }

    fun openFolder(intent: Intent, activity: MainActivity): Boolean {
        val data = intent.data ?: return false
        // The stored deep link folder is reset before any early return, so a link that fails or
        // targets another account leaves none behind.
        activity.setDeepLinkFolder(null)
        val userName = data.getQueryParameter("account") ?: return false
        // path has the form "/openfolder<folder>"
        val folder = data.path?.substring(11) ?: return false
        // Both a stored email and an auth token are needed to count as logged in. Otherwise the
        // logout cause is logged and login starts for the link's account.
        if (Preferences.getInstance().userEmail != null && Preferences.getInstance().authToken != null
        ) {
            // The account comparison ignores case, so "User" and "user" count as the same account.
            if (!userName.equals(Preferences.getInstance().userEmail, ignoreCase = true))
                activity.showRelogin(userName,
                    folder, intent)
            else {
                activity.setDeepLinkFolder(folder)
                activity.showFolder(folder, null)
            }
        } else {
            LoginAnalytics.logPassiveLogoutCause("empty-login", "OpenFolderDeepLink")
            activity.loginAndOpenFolder(userName,
                folder)
        }
        return true
    }
}
