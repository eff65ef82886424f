/*
 * One account's entry in that reply; Gson maps both fields by their own names.
 */
package ru.pelraro.cloud.pushes.resubscribe.response

import app.payloads.Payload

data class ValidateResult(
    val account: String,
    val is_valid: Boolean,
) : Payload
