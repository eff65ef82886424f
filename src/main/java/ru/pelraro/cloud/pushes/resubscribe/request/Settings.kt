package ru.pelraro.cloud.pushes.resubscribe.request

import pushsettings.Capabilities
import pushsettings.ClientInfo
import payload.Payload

/**
 * Both parts are optional; the resubscriber only fills client, leaving capabilities null.
 */
data class Settings(
    val capabilities: Capabilities? = null,
    val client: ClientInfo? = null
) : Payload
