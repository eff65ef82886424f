/*
 * Exposes the remote new-payment-URL switch as a feature flag.
 */
package ru.pelraro.cloud.remoteparams.newpaymenturlconfig

import app.flags.FeatureFlag
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class RemoteNewPaymentUrlConfig(
    private val remoteParamsProvider: Provider<RemoteParams>
) : FeatureFlag {

    /**
     * Gets the params from the provider on every check, so the flag follows the latest remote
     * values.
     */
    override fun isEnabled() =
        remoteParamsProvider.get().isNewPaymentUrlEnabled()
}
