/*
 * Decides whether to show the unlimited-upload splash after a payment. All four checks must hold:
 * the user param is on, the purchase came from one of two unlimited-upload sources, the remote
 * splash config is non-empty, and the splash has not been shown yet.
 */
package ru.pelraro.cloud.billing.webview.data

import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class ShouldShowUnlimitedUploadSplashAfterPayUseCase(
    private val unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>
) {

    /**
     * The && chain short-circuits, so both providers are invoked only after the user param and
     * source checks pass; a null source yields false.
     */
    fun shouldShow(source: String?): Boolean = unlimitedUploadUserParamRepository.unlimitedUploadUserParam
            && (source == "unlimited_upload_infoblock" || source == "unlimited_upload_setting")
            && remoteParamsProvider().unlimitedUploadSplashConfig().isNotEmpty()
            && !preferencesProvider().isUnlimitedUploadSplashShown()
}
