/*
 * Serializable index, flag and Count, where every field has a default.
 */
package ru.pelraro.cloud.net.cloudapi.mail

import kotlinx.serialization.Serializable
import model.ValueObject

@Serializable
data class Helper(
    val index: Int = -1,
    val state: Boolean = false,
    val count: Count = Count(0,0)
) : ValueObject {

    companion object {
        fun createDefault(): Helper {
            // Differs from the constructor defaults: index is 0 here, not -1.
            return Helper(state = false, index = 0, count = Count(show = 0, close = 0))
        }
    }
}
