/*
 * Supplies large-file upload with the user email, a remote bottom-sheet flag and the tariff-button
 * decision. Preferences and remote params are read through their providers on every access instead
 * of being cached.
 */
package upload

import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.largefileupload.api.dependencies.LargeFileUploadDependencies

class UploadDependencies2(
    private val preferences: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val billing: Billing
) : LargeFileUploadDependencies {
    override val userEmail: String get() = preferences.get().userEmail

    override val isBottomSheetEnabled: Boolean get() = remoteParamsProvider.get().isLargeFileBottomSheetEnabled()

    /**
     * True only when isPddAccount is false and billing is available. Short-circuiting skips the
     * billing check whenever isPddAccount is true.
     */
    override fun shouldShowTariffsButton(): Boolean = !preferences.get().isPddAccount() && billing.isBillingAvailable()
}
