/*
 * Handles links on the shared scheme that also carry an auto-upload query key. isOpenFolderUri
 * decides whether the link matches. openInMainActivity then reads the general auto-upload state:
 * if it is already on, a toast says so, otherwise MainActivity asks the user with a dialog. Either
 * way the link counts as handled.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.ui.views.MainActivity
import vk.team.cloud.logger.facade.CloudLogger

class AutoUploadQueryDeeplink(
    context: Context,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
) : BaseDeepLink(
    context.getString(R.string.deeplink_app_scheme),
    context.getString(R.string.deeplink_mail_scheme)
) {
    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        // Only the presence of the key is checked and its value is ignored, so both ?auto-upload
        // and ?auto-upload=0 match once the base match passes.
        val isValid = super.isOpenFolderUri(activity, uri)
                && uri?.queryParameterNames?.contains("auto-upload") == true
        CloudLogger.cLogD(null, Boolean::class.java, true) {
            "[DEEPLINK] PathMatchingDeepLinkHelper is valid = $isValid uri = $uri"
        }
        return isValid
    }

    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        // Already enabled means only a long toast is shown. No dialog appears, so the user is not
        // asked twice.
        if (autoUploadSettingsRepository.getGeneralAutoUploadState()) {
            Toast.makeText(activity, R.string.auto_upload_already_toggled_hint, Toast.LENGTH_LONG)
                .show()
        } else {
            activity.showAskAutoUploadDialog()
        }
        return true
    }

    companion object
}
