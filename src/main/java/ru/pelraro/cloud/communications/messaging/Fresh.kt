/*
 * An update result that holds only a message list, unlike Cache.
 */
package ru.pelraro.cloud.communications.messaging

import model.ValueObject

data class Fresh(override val value: List<Message>) : MessageUpdateResult, ValueObject
