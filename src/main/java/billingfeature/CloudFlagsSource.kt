package billingfeature

import ru.pelraro.cloud.billing.domains.info.BillingCloudFlags

/**
 * The user's current cloud flags, as billing data needs them.
 */
interface CloudFlagsSource {
    suspend fun getCloudFlags(): BillingCloudFlags?
}
