/*
 * Adapts app-side preferences, remote configuration and billing state to the promo API of the
 * duplicates feature. Each member asks its source again on every read, so nothing is cached here
 * and the calls can come in any order.
 */
package ru.pelraro.cloud.feature.duplicates

import access.SourceAccessGate
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.impl.api.DuplicatesPromoDependencies

class DuplicatesPromoDependenciesImpl(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val billing: Billing,
    private val userPaymentStatusProvider: UserPaymentStatusProvider,
    private val isUserPaidUseCase: SourceAccessGate,
) : DuplicatesPromoDependencies {
    /**
     * Passed to the access gate as the identifier of the caller asking for access.
     */
    private val tag = "DuplicatesPromoDependenciesImpl"

    override fun isPromoEnabled(): Boolean {
        // Enablement comes from the account check in preferences, while visibility below comes
        // from the remote feature switch.
        return preferencesProvider().isPddAccount()
    }

    override val isPromoVisible: Boolean get() {
        return remoteParamsProvider().isRemoteFeatureOn()
    }

    override val isUserPaid: Boolean get() {
        // The user counts as paid if the gate allows this tag or a payment succeeded recently;
        // when the gate allows it, payment status is not queried.
        return isUserPaidUseCase.isSourceAllowed(tag) || userPaymentStatusProvider.paymentSuccessRecently()
    }

    override val isWebBillingOn: Boolean get() {
        return billing.isBillingAvailable()
    }
}
