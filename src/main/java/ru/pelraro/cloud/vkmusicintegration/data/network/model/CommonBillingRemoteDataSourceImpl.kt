/*
 * Implements the common billing source by passing each call straight to a billing info repository
 * obtained from the shared billing dependencies.
 */
package ru.pelraro.cloud.vkmusicintegration.data.network.model

import billing.BillingDependencies
import ru.pelraro.cloud.billing.domains.billingdata.CommonBillingData
import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository

internal class CommonBillingRemoteDataSourceImpl : CommonBillingRemoteDataSource {
    /**
     * Resolved once, when the object is constructed, rather than on each call.
     */
    private val billingInfoRepository: BillingInfoRepository =
        BillingDependencies.instance.provideBillingInfoRepository()

    override suspend fun getCommonBillingData(email: String): Result<CommonBillingData> {
        return billingInfoRepository.getCommonBillingData(email)
    }
}
