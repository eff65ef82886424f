/*
 * On a purchase, records the bonus state through the helper only while the remote bonus switch is
 * on; when it is off, the stored flag is left as it was.
 */
package ru.pelraro.cloud.autouploadbonus

import ru.pelraro.cloud.authorizedwebview.dependencies.AutoUploadBonusInteractor
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class AutoUploadBonusInteractorImpl(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val autoUploadBonusHelper: AutoUploadBonusHelper
) : AutoUploadBonusInteractor {

    override fun purchaseProduct(productId: String) {
        if (remoteParamsProvider.get().isAutoUploadBonusEnabled()) {
            autoUploadBonusHelper.saveBonusState(productId)
        }
    }
}
