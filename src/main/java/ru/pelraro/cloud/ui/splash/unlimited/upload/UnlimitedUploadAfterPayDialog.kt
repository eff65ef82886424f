/*
 * Shows a bottom-sheet splash built from a remote JSON action and records in Preferences that it
 * was shown. An empty remote value suppresses the dialog entirely. The dialog also receives the
 * current general auto-upload state as an extra parameter.
 */
package ru.pelraro.cloud.ui.splash.unlimited.upload

import androidx.fragment.app.FragmentManager
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixBottomSheetDialog
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixSplashConfig
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixSplashParams
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

class UnlimitedUploadAfterPayDialog @Inject constructor(
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository
) {
    companion object

    fun showDialog(fragmentManager: FragmentManager) {
        val params = remoteParamsProvider()
        val actionJson = params.y6()
        // Returning here also skips the shown flag below, so a later call can still show the
        // dialog once the remote value is filled.
        if (actionJson.isEmpty()) {
            return
        }
        EvsaNixBottomSheetDialog.show(
            fragmentManager,
            EvsaNixSplashConfig(
                "7777",
                remoteParamsProvider.get().y6(),
                EvsaNixSplashParams(true, false, -1, 0)
            ),
            mapOf(
                "is_auto_upload_enabled" to autoUploadSettingsRepository.getGeneralAutoUploadState()
            )
        )
        // Set only after show() has been called, never on the empty-JSON path.
        preferencesProvider().setUnlimitedUploadSplashShown()
    }
}
