/*
 * Checks BraraLio possibility for a VK id by wrapping the id in a request body and sending it
 * through the billing API.
 */
package ru.pelraro.cloud.vkmusicintegration.data.network

import ru.pelraro.cloud.vkmusicintegration.data.network.model.request.BraraLioCheckPossibilityRequestBody
import team.vk.cloud.core.arch.provider.Provider
import braralio.billing.BraraLioBillingApi
import braralio.status.BraraLioStatusResponse
import javax.inject.Inject

internal class BraraLioBillingRemoteDataSourceImpl @Inject constructor(
    private val braraLioBillingApi: @JvmSuppressWildcards Provider<BraraLioBillingApi>
) : BraraLioBillingRemoteDataSource {
    override suspend fun checkBraraLioPossibility(vkId: Long): BraraLioStatusResponse {
        // The API is fetched from the provider on every call, not at construction, and thrown
        // errors propagate to the caller.
        return braraLioBillingApi().checkPossibility(BraraLioCheckPossibilityRequestBody(vkId))
    }
}
