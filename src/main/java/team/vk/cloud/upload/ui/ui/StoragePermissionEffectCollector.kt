/*
 * Turns upload effects into actions on the given activity. An upload-list effect opens the list. A
 * cancel effect shows a storage-access dialog whose confirm button opens this app's system
 * settings page. When the activity is null, every effect is dropped.
 */
package team.vk.cloud.upload.ui.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import dialogconfig.StorageAccessPermissionsDialog
import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.upload.ui.presentation.UploadEffect

internal class StoragePermissionEffectCollector(
    private val activity: Activity?,
    private val darkThemeEnabled: Boolean,
) : FlowCollector<UploadEffect> {

    override suspend fun emit(value: UploadEffect) {
        when (value) {

            is UploadEffect.OpenUploadList -> {
                // The destination is asked to open the list only when an activity exists, so with
                // a null activity this effect does nothing.
                activity?.let { value.destination.openUploadList(it) }
            }

            is UploadEffect.Cancel -> {
                if (activity == null) return

                // The dialog needs supportFragmentManager, so on a plain Activity the cancel
                // effect shows nothing.
                if (activity is FragmentActivity) {
                    StorageAccessPermissionsDialog(darkThemeEnabled)
                        .showWithCallbacks(
                            fragmentManager = activity.supportFragmentManager,
                            tag = "StorageAccessPermissionsDialog",
                            onConfirm = { openAppDetailsSettings(activity) },
                            onDismiss = { /* пока игнорируем */ }
                        )
                }
            }
        }
    }

    private fun openAppDetailsSettings(activity: Activity) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A "package" scheme URI with this app's package name points the details screen at this
        // app.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }
}
