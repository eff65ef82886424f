/*
 * Suspend data access for the use cases: BraraLio status by vkId and trial billing by email, each
 * returned as a Result.
 */
package ru.pelraro.cloud.vkmusicintegration.domain

import braralio.status.BraraLioStatusResponse
import kotlin.Result
import ru.pelraro.cloud.billing.domains.billingdata.CommonBillingData

interface BraraLioRepository {
    suspend fun getBraraLioStatus(vkId: Long): Result<BraraLioStatusResponse>
    suspend fun getCloudTrialBilling(email: String): Result<CommonBillingData>
}
