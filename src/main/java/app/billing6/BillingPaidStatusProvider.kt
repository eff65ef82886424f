/*
 * Exposes whether the user has paid as a Flow, fetching the billing interface from its provider
 * each time isPaid is read.
 */
package app.billing6

import billing4.PaidStatusProvider
import kotlinx.coroutines.flow.Flow
import ru.pelraro.synolio.services.billing.BillingInterface
import team.vk.cloud.core.arch.provider.Provider

class BillingPaidStatusProvider(
    private val billingInterface: Provider<BillingInterface>,
) : PaidStatusProvider {

    override val isPaid: Flow<Boolean>
        get() = billingInterface.get().isPaidFlow()
}
