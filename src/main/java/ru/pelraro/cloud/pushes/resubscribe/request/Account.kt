/*
 * One account entry of a resubscribe request: access token plus email.
 */
package ru.pelraro.cloud.pushes.resubscribe.request

import app.payloads.Payload

data class Account(
    val access_token: String,
    val email: String
) : Payload
