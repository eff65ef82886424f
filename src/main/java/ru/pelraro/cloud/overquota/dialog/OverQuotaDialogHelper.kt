package ru.pelraro.cloud.overquota.dialog

import access.SourceAccessGate
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class OverQuotaDialogHelper(
    private var remoteParamsProvider: Provider<RemoteParams>,
    private var preferences: Preferences,
    private var billingWebviewScreen: Billing,
    private val overquotaHelper: OverquotaHelper,
    private val overquotaPipelineController: OverquotaPipelineController,
    private val isUserPaidUseCase: SourceAccessGate
) {

    private val tag = "OverQuotaDialogHelper"


    /**
     * Only these four sources have remote flags; any other source never shows the dialog.
     */
    private fun isEnabledForSource(source: Billing.OpenSource) = when (source) {
        Billing.OpenSource.GALLERY -> remoteParamsProvider.get().isShowOverQuotaDialogOnGalleryOpening()
        Billing.OpenSource.ALBUMS -> remoteParamsProvider.get().isShowOverQuotaDialogOnAlbumsOpening()
        Billing.OpenSource.FILES -> remoteParamsProvider.get().isShowOverQuotaDialogOnFileOpening()
        Billing.OpenSource.DOCUMENTS -> remoteParamsProvider.get().isShowOverQuotaDialogOnDocumentsOpening()
        else -> false
    }

    private fun isSplashScreenEnabled() = remoteParamsProvider.get().isOverquotaSplashScreenEnabled()

    /**
     * Every condition must hold: billing available, the dialog flag on, the splash screen off, the
     * account over quota, no paid access for this tag, and neither a corp nor a Pdd account.
     * Enabling the splash screen suppresses this dialog.
     */
    private fun canShowDialog() =
        billingWebviewScreen.isBillingAvailable() && remoteParamsProvider.get().isOverQuotaDialogEnabled() &&
                !isSplashScreenEnabled() &&
                overquotaHelper.isOverquota() &&
                !isUserPaidUseCase.isSourceAllowed(tag) &&
                !preferences.isCorpAccount() &&
                !preferences.isPddAccount()

    /**
     * Only run if general conditions are satisfied - we are checking initial overquota status and user hasn't subscription
     */
    fun shouldShowOnStart(): Boolean {
        // Adds the on-start remote flag to the common checks.
        return canShowDialog() &&
                remoteParamsProvider.get().isOverQuotaDialogEnabledOnStart()
    }

    /**
     * Show dialog only if we don't have subscription and meet proper source-related conditions.
     *
     * Conditions checked:
     *  -0.50 We need to show for this source (feature flags for sources)
     *  -0.75 allow trigger dialog
     *  -3. Check pipeline status, allow trigger dialog only if current status is over quota status
     */
    fun shouldShowFor(source: Billing.OpenSource): Boolean {
        // 0.50 We need to show for this source (feature flags for sources)
        if (!isEnabledForSource(source)) return false
        // 0.75 allow trigger dialog
        if (!canShowDialog()) return false
        // 3. Check pipeline status, allow trigger dialog only if current status is over quota status
        return overquotaPipelineController.isCurrentStateBlocking(remoteParamsProvider.get().isNeedToCheckOverquotaStatus())
    }

}
