/*
 * Describes one message as a value: id, relevance, timing numbers, priority, payload, optional
 * context and group.
 */
package ru.pelraro.cloud.communications.messaging

import com.google.gson.annotations.SerializedName

import model.ValueObject

import ru.pelraro.cloud.communications.messaging.context.ConditionContext

/**
 * Gson maps contextChecker to the JSON key "context"; the value may be null.
 */
data class Message(
    val id: String,
    val relevant: RelevanceTime,
    val wait: Long,
    val priority: Int,
    val calm: Long,
    val payload: Payload,
    @SerializedName("context") val contextChecker: ConditionContext?,
    val group: Group
) : ValueObject
