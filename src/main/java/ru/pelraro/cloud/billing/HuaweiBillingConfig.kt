/*
 * Implements IHuaweiBillingConfig by reading the Huawei billing flag from remote parameters,
 * fetched through the provider on every access.
 */
package ru.pelraro.cloud.billing

import ru.pelraro.cloud.billing.config.IHuaweiBillingConfig
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class HuaweiBillingConfig(
    private val remoteParamsProvider: Provider<RemoteParams>
) : IHuaweiBillingConfig {

    override val isEnabled: Boolean get() {
        return remoteParamsProvider.get().isHuaweiBillingEnabled()
    }
}
