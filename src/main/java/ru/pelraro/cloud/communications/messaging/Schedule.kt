/*
 * Response body holding an email and a list of scheduled messages.
 */
package ru.pelraro.cloud.communications.messaging

import model.ValueObject

internal data class Schedule(
        val email: String,
        val schedule: List<Message>
) : ValueObject
