/*
 * Contract for loading common billing data by email, returned wrapped in a Kotlin Result.
 */
package ru.pelraro.cloud.vkmusicintegration.data.network.model

import ru.pelraro.cloud.billing.domains.billingdata.CommonBillingData

interface CommonBillingRemoteDataSource {
    suspend fun getCommonBillingData(email: String): Result<CommonBillingData>
}
