/*
 * Checks and requests Android's all-files-access permission. isAllFilesAccessGranted reads the
 * current grant. requestAllFilesAccess opens a system settings screen through the fragment, so the
 * result is delivered back to that fragment.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings

import androidx.fragment.app.Fragment

object AllFilesAccessHelper {

    @JvmStatic
    fun isAllFilesAccessGranted(): Boolean =
        Environment.isExternalStorageManager()

    @JvmStatic
    fun requestAllFilesAccess(fragment: Fragment) {
        // The lambda separates choosing the intent from starting it. Both branches start their
        // intent with the same request code, 116241.
        launchAllFilesAccessIntent { intent, requestCode ->
            launchIntentForResult(fragment, intent, requestCode)
        }
    }

    // Opens the app-specific settings screen, falling back to the general one
    private fun launchAllFilesAccessIntent(startActivityForResult: (Intent, Int) -> Unit) {
        try {
            startActivityForResult(
                Intent(
                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:ru.pelraro.cloud")
                ),
                116241
            )
        } catch (e: Exception) {
            // Any exception from the first launch ends up here. A failure of this second launch is
            // not caught and reaches the caller.
            startActivityForResult(
                Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION),
                116241
            )
        }
    }

    private fun launchIntentForResult(
        fragment: Fragment,
        intent: Intent,
        requestCode: Int
    ) {
        fragment.startActivityForResult(intent, requestCode)
    }
}
