/*
 * Holds the password minimum length for sign-up, falling back to 8 when the server gives none. The
 * parser reads it from an optional JSONObject. serializeTo and CREATOR carry it through a
 * Serializer stream as a single int.
 */
package com.vk.superapp.core.api.models

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class SignUpParams(val passwordMinLength: Int) : Serializer.StreamParcelableAdapter() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignUpParams) return false
        return (passwordMinLength == other.passwordMinLength)
    }

    override fun hashCode(): Int {
        return passwordMinLength
    }

    override fun toString(): String {
        return "SignUpParams(passwordMinLength=$passwordMinLength)"
    }

    override fun serializeTo(s: Serializer) {
        s.writeInt(passwordMinLength)
    }

    @Suppress("unused")
    object SignUpParamsParser {

        /**
         * Both a null jo and a missing key resolve to PASSWORD_MIN_LENGTH. For example, null and
         * {} give 8, while {"password_min_length":6} gives 6.
         */
        fun parse(jo: JSONObject?): SignUpParams {
            return SignUpParams(
                passwordMinLength = jo?.optInt("password_min_length", PASSWORD_MIN_LENGTH)
                    ?: PASSWORD_MIN_LENGTH
            )
        }
    }

    companion object {
        @JvmField
        val parser = SignUpParamsParser

        @JvmField
        val CREATOR : Serializer.Creator<SignUpParams> = object : Serializer.Creator<SignUpParams> {
            override fun createFromSerializer(s: Serializer): SignUpParams {
                return SignUpParams(s.readInt())
            }

            override fun newArray(size: Int): Array<SignUpParams?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * This is the single source of the default, used as both the optInt fallback and the elvis
         * fallback in the parser.
         */
        private const val PASSWORD_MIN_LENGTH = 8
    }
}
