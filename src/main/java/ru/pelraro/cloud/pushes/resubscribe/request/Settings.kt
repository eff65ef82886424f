/*
 * Optional settings block of the resubscribe request; both parts default to null, and the
 * resubscriber fills only client.
 */
package ru.pelraro.cloud.pushes.resubscribe.request

import ru.pelraro.cloud.pushes.token.data.models.Capabilities
import ru.pelraro.cloud.pushes.token.data.models.Client as ClientInfo
import app.payloads.Payload

data class Settings(
    val capabilities: Capabilities? = null,
    val client: ClientInfo? = null
) : Payload
