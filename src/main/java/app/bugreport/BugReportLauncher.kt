/*
 * Opens a bug report only for corporate or mini-mail accounts and shows a toast to others. The
 * report goes through the Synolio screen when remote params enable it, or otherwise through
 * BugReporter with the account email and logs.
 */
package app.bugreport

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import app.ui.callbacks.isMiniMailAccount
import ru.pelraro.bugreporter.BugReporter
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.synolio.runtime.ui.SynolioActivity
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object BugReportLauncher {
    fun openBugReport(activity: Activity, remoteParams: RemoteParams, preferences: Preferences) {
        // With no stored email the call ends silently, before the account check, so no toast
        // appears.
        val email = preferences.getEmail() ?: return
        if (!preferences.isCorpAccount && !preferences.isMiniMailAccount()) {
            Toast.makeText(activity, "Эта опция недоступна", Toast.LENGTH_LONG).show()
            return
        }
        if (remoteParams.isSynolioEnabled) {
            activity.startActivity(SynolioActivity.createIntent(activity, "BugReport", true))
        } else {
            BugReporter.startReport(
                activity,
                email,
                MenuHelper.getLogsUri(activity),
                if (preferences.isCorpAccount) BugReporter.UrlVariant.MAIN else BugReporter.UrlVariant.MINI
            )
        }
    }
}
