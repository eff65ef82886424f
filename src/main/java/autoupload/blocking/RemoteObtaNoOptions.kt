/*
 * Gives the automatic-upload blocking-flow switch from remote configuration parameters.
 */
package autoupload.blocking

import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.optionscontroller.ObtaNoOptionsController
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class RemoteObtaNoOptions(private val remoteParamsProvider: Provider<RemoteParams>) :
    ObtaNoOptionsController {
    /**
     * Calls get() on the provider on every call instead of keeping the value.
     */
    override fun isObtaNoEnabled(): Boolean =
        remoteParamsProvider.get().isAutoUploadBlockingFlowEnabled
}
