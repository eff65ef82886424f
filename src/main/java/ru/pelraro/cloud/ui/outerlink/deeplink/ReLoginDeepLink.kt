/*
 * Treats an incoming intent as a re-login request when its data URI has a uid query parameter that
 * differs from the stored user email, then opens a re-login dialog for that uid. The static
 * launchReLogin chooses between a bottom sheet and a full dialog and accepts any type from its
 * callers.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.ui.dialogs.relogindialog.ReLoginOpenFromMailAppBottomSheetDialog
import ru.pelraro.cloud.ui.dialogs.relogindialog.ReLoginOpenFromMailAppDialog
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class ReLoginDeepLink(
    private val remoteParams: Provider<RemoteParams>,
    private val preferences: Provider<Preferences>
) : DeepLinkHandler {

    private val uidParamName = "uid"

    /**
     * Returns null for a null URI or when the uid parameter is absent.
     */
    private fun getUidFromUri(uri : Uri?) : String?{
        uri?.let {
            return it.getQueryParameter(uidParamName)
        }
        return null
    }

    override fun handleIntent(intent: Intent, activity: AppCompatActivity): Boolean {
        if (!isOpenFolderUri(activity, intent.data)) {
            return false
        }
        val code = intent.getStringExtra("code")
        // The uid becomes the user argument, and the type is fixed at 0 for links.
        launchReLogin(remoteParams, preferences, activity, intent, getUidFromUri(intent.data), code, 0)
        return true
    }


    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean =
        activity is AppCompatActivity && uri != null && getUidFromUri(uri)?.let {
            preferences.get().userEmail != it
        } ?: false

    override fun handleUrl(url: String, activity: AppCompatActivity) = false

    companion object {

        /**
         *  Открыть окно релогина
         */
        @JvmStatic
        fun launchReLogin(remoteParams: Provider<RemoteParams>,
                     preferences: Provider<Preferences>,
                     activity: AppCompatActivity?,
                     originalIntent: Intent?,
                     user: String?,
                     code: String?,
                     type: Int
        ) {
            val args = Bundle()
            // Any user string containing @vk anywhere, not only as a suffix, skips the bottom
            // sheet.
            val isVkAccount = user?.contains("@vk") == true
            args.putString("b0011", user)
            args.putString("b0001", user)
            args.putString("code", code)
            args.putParcelable("e64a7d7e-1b89-4253-8806-7a54337d9856", originalIntent)
            // Non-VK users with the remote bottom-sheet flag on get the bottom sheet, which
            // receives only the activity; everyone else gets the dialog with the type, stored
            // email, user and the prepared args.
            if (!isVkAccount && remoteParams.get().isReLoginBottomSheetEnabled()) {
                ReLoginOpenFromMailAppBottomSheetDialog.show(activity)
                return
            }
            ReLoginOpenFromMailAppDialog.show(activity, type, preferences.get().getUserEmail(), user, args)
        }
    }
}
