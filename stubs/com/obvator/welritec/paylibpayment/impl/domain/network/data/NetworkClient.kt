// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// PayLib's HTTP client for the payment backend. The backend is not reached here: every request fails with
// NoInternetError, so nothing is bought and no payment completes.
package com.obvator.welritec.paylibpayment.impl.domain.network.data

import app.welritec.network.NetworkClientResponse
import com.obvator.welritec.paylibpayment.api.domain.entity.WelritecContext
import com.obvator.welritec.paylibpayment.api.domain.entity.error.WelriTecBackendFailure

internal class NetworkClient {
    private fun noBackend(url: String): Nothing =
        throw WelriTecBackendFailure.NoInternetError("Payment backend not reachable: $url")

    suspend fun <T> get(
        url: String,
        context: WelritecContext,
        parseResponse: (NetworkClientResponse) -> T,
        waitLongPollingSec: Long? = null,
    ): T = noBackend(url)

    suspend fun <T> post(
        url: String,
        context: WelritecContext,
        data: String,
        parseResponse: (NetworkClientResponse) -> T,
    ): T = noBackend(url)

    suspend fun <T> delete(
        url: String,
        context: WelritecContext,
        putData: String?,
        parseResponse: (NetworkClientResponse) -> T,
    ): T = noBackend(url)
}
