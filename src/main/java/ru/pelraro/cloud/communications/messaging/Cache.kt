/*
 * An update result that carries a message list together with a RefreshOutcome.
 */
package ru.pelraro.cloud.communications.messaging

import model.ValueObject

data class Cache(override val value: List<Message>, val noFreshCause: RefreshOutcome) : MessageUpdateResult, ValueObject
