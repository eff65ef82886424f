/*
 * Handles links from the mail app on the add-folder path that carry a non-blank account parameter,
 * but only while a remote flag is on. On open it reports an analytics event and compares the
 * account with the stored user email. When they differ, it reports a second event and shows a
 * re-login bottom sheet. The link is always treated as handled, so the app continues with the
 * current user whether or not the accounts match.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.ui.dialogs.relogindialog.ReLoginOpenFromMailAppBottomSheetDialog
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class MailAppAccountDeeplink(
    context: Context,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>
) : BaseDeepLink(
    context.getString(R.string.deeplink_app_scheme),
    context.getString(R.string.deeplink_mail_add_folder)
) {

    /**
     * A getter that rereads remote params on every access, so a change to the flag applies to the
     * next link without recreating this object.
     */
    private val isFeatureEnabled: Boolean
        get() = remoteParamsProvider.get().isRedirectFromMailAppEnabled()

    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        val account = getAccount(uri)
        // The flag is checked first and short-circuits the rest. Both null and whitespace-only
        // accounts such as " " are rejected.
        val isValid = isFeatureEnabled && super.isOpenFolderUri(activity, uri) && account != null && account.isNotBlank()
        CloudLogger.cLogD(null, MailAppAccountDeeplink::class.java, true) {
            "[DEEPLINK] OpenCloudFromMailDeeplink is valid = $isValid uri = $uri"
        }
        return isValid
    }

    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        val accountFromDeeplink = getAccount(uri)

        val userEmail = preferencesProvider.get().getUserEmail()

        // The base event is reported on every open, before the comparison, so it counts both
        // matching and mismatched accounts.
        reportPacket(ReportDsl.namedWithDefaults("event_redirect_from_mail_app_deeplink"))

        // This is exact, case-sensitive equality: "User" and "user" count as different and show
        // the dialog. A null stored email also differs from any account.
        if (userEmail != accountFromDeeplink) {
            reportPacket(ReportDsl.namedWithDefaults("event_redirect_from_mail_app_deeplink_with_different_accounts"))
            ReLoginOpenFromMailAppBottomSheetDialog.show(activity, SOURCE)
        }

        return true
    }

    private fun getAccount(uri: Uri?): String? {
        return uri?.getQueryParameter("account")
    }

    private companion object {
        /**
         * Passed to the re-login dialog as its source.
         */
        private const val SOURCE = "redirect_from_mail_app_deeplink"
    }
}
