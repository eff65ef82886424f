package obtano

import autoupload.blocking.RemoteObtaNoOptions
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.optionscontroller.ObtaNoOptionsController

/**
 * Returns the controller typed as ObtaNoOptionsController, so callers depend only on that
 * interface and pass a provider rather than already-fetched params.
 */
object ObtaNoOptionsFactory {
    fun create(
        remoteParamsProvider: Provider<RemoteParams>,
    ): ObtaNoOptionsController = RemoteObtaNoOptions(remoteParamsProvider)
}
