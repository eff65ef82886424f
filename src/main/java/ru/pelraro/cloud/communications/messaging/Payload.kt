package ru.pelraro.cloud.communications.messaging

import model.ValueObject

/**
 * A message's content, kept as the raw JSON object text and read by the screen that shows it.
 */
data class Payload(val json: String) : ValueObject
