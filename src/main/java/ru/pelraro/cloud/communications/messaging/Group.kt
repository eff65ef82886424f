/*
 * A value that pairs a group name with a priority; equality uses both.
 */
package ru.pelraro.cloud.communications.messaging

import model.ValueObject

data class Group(val name: String, val priority: Int) : ValueObject
