/*
 * Domain entry point that returns the billing info straight from the SaaS billing repository, with
 * no further processing.
 */
package team.vk.cloud.saas.billing.domain.usecases

import billing.model.BillingInfo
import team.vk.cloud.saas.billing.data.SaasBillingInfoRepository

class GetSaasBillingInfoUseCase(
    private val saasBillingInfoRepository: SaasBillingInfoRepository,
) {

    fun getBillingInfo(): BillingInfo = saasBillingInfoRepository.getBillingInfo()
}
