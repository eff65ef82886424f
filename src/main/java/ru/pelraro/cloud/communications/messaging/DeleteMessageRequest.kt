package ru.pelraro.cloud.communications.messaging

import model.ValueObject

/** Body of the delete request: the id of the message to drop. */
internal data class DeleteMessageRequest(val id: String) : ValueObject
