/*
 * Data class pairing from and to Long values, equal when both match.
 */
package ru.pelraro.cloud.communications.messaging

import model.ValueObject

data class RelevanceTime(val from: Long, val to: Long) : ValueObject
