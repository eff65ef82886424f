/*
 * Turns on general auto upload from a promo click once storage read permission is held, asking for
 * the permission when needed. The Context must implement StoragePermissionRequester. After a
 * grant, grantAutoUpload switches the setting on and notifies MainActivity, and then
 * onClickCallback runs.
 */
package ru.pelraro.cloud.universalpromo

import android.content.Context
import app.permissions2.StoragePermissionRequester
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics.AutoUploadSource
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics.AutoUploadSwitchSource
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.ui.views.MainActivity

class UniversalPromoAutoUploadHelper(
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
) {

    fun onAutoUploadClick(
        context: Context,
        source: AutoUploadSource,
        switchSource: AutoUploadSwitchSource?,
        onClickCallback: () -> Unit,
    ) {
        // A context that is not a requester ends the call silently: nothing is switched and the
        // callback does not run.
        val requester = context as? StoragePermissionRequester ?: return

        // When the permission is already held, auto upload is enabled immediately without requesting
        // the permission.
        if (requester.hasPermission()) {
            grantAutoUpload(
                source,
                switchSource,
                context,
            )
            onClickCallback.invoke()
            return
        }

        // The listener ignores its arguments and checks hasPermission again. A grant is recorded
        // with PERMISSION_RESULT sources instead of the caller's. A refusal asks again with a
        // forced rationale but no listener, so the callback is never invoked from that path.
        requester.requestReadStoragePermissions(
            resultListener = { _, _ ->
                if (requester.hasPermission()) {
                    grantAutoUpload(
                        AutoUploadSource.PERMISSION_RESULT,
                        AutoUploadSwitchSource.PERMISSION_RESULT,
                        context,
                    )
                    onClickCallback.invoke()
                } else if (!requester.hasPermission()) {
                    requester.requestReadStoragePermissions(
                        forceRationale = true,
                    )
                }
            },
        )
    }

    private fun grantAutoUpload(
        source: AutoUploadSource,
        switchSource: AutoUploadSwitchSource?,
        context: Context,
    ) {
        autoUploadSettingsRepository.switchGeneralAutoUploadState(
            true,
            source,
            switchSource,
        )
        (context as? MainActivity)?.notifyAutoUploadEnabled()
    }
}
