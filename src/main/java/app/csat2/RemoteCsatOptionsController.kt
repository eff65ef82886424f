/*
 * Answers CSAT option queries from remote configuration. Each query calls the provider's get()
 * again and keeps no value here, so the answer follows whatever the provider currently returns.
 */
package app.csat2

import ru.pelraro.cloud.csat.optionscontroller.CSATOptionsController
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

internal class RemoteCsatOptionsController(
    private val remoteParamsProvider: Provider<RemoteParams>,
) : CSATOptionsController {

    override fun getEvsaNixConfig(): String =
        remoteParamsProvider.get().csatEvsaNixConfig()

    override fun isCSATOptionEnabled(): Boolean =
        remoteParamsProvider.get().isCsatOptionEnabled()

}
