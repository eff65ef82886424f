/*
 * Contract for sending an HttpRequest, with callbacks for a NetworkResponse2 on success or an
 * Exception on failure.
 */
package team.vk.cloud.core.services.network

import network.request.HttpRequest
import app.network3.NetworkResponse2

interface RequestSender {

    fun send(
        request: HttpRequest,
        onSuccess: (NetworkResponse2) -> Unit,
        onError: (Exception) -> Unit
    )
}
