/*
 * Wraps a parsed value under the JSON field "response". Equality, hash and text form depend only
 * on that value.
 */
package com.vk.common.api.generated

import com.google.gson.annotations.SerializedName

/**
 * Корневой элемент ответа.
 */
public class SingleRootResponseDto<out T>(
    @SerializedName("response")
    val response: T
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any type argument matches, so wrappers holding equal values are equal whatever their T.
        if (other !is SingleRootResponseDto<*>) return false

        if (response != other.response) return false

        return true
    }

    override fun hashCode(): Int = response.hashCode()

    override fun toString(): String = "SingleRootResponseDto(response=$response)"
}
