/*
 * Contract for asking the billing backend about BraraLio status.
 */
package ru.pelraro.cloud.vkmusicintegration.data.network

import braralio.status.BraraLioStatusResponse

interface BraraLioBillingRemoteDataSource {
    suspend fun checkBraraLioPossibility(vkId: Long): BraraLioStatusResponse
}
