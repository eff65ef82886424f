/*
 * Implements the store billing config by reading the server host, the test-mode flag and the
 * payment flag from remote params on every call; nothing is cached in this class.
 */
package ru.pelraro.cloud.billing.regionchecker

import ru.pelraro.cloud.billing.config.IRustoreBillingConfig
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class RustoreBillingConfig(
    private val remoteParamsProvider: Provider<RemoteParams>,
) : IRustoreBillingConfig {

    override fun getServerHost(): String {
        return remoteParamsProvider.get().getRustoreServerHost()
    }

    override fun isTestMode(): Boolean {
        return remoteParamsProvider.get().isRustoreEnabled()
    }

    override fun isPaymentEnabled(): Boolean {
        return remoteParamsProvider.get().isRustorePaymentEnabled()
    }
}
