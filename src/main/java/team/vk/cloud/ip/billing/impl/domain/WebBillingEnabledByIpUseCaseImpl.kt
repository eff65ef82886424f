/*
 * Answers whether web billing is allowed for the current IP. It returns false while the remote
 * feature flag is off; otherwise it returns and logs FennoNixStateProvider's value.
 */
package team.vk.cloud.ip.billing.impl.domain

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase
import team.vk.cloud.ip.billing.impl.data.FennoNixStateProvider
import vk.team.cloud.logger.facade.info

public class WebBillingEnabledByIpUseCaseImpl(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val stateProvider: FennoNixStateProvider,
) : WebBillingEnabledByIpUseCase {

    override fun invoke(): Boolean {
        // While the flag is off, the state provider is never consulted.
        if (!remoteParamsProvider.get().fennoNixEnabled) {
            return false
        }

        return stateProvider.isBillingEnabled().also { isEnabled ->
            info("IP_BILLING_TAG") { "EnabledByIpUseCase invoked, got $isEnabled" }
        }
    }
}
