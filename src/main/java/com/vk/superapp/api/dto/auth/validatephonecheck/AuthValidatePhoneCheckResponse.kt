/*
 * Immutable result of a phone check that holds a status code, a phone mask and a session id, with
 * value equality and stream serialization. serializeTo writes the three fields and CREATOR.create
 * reads them back in the same order, an int and then two strings. Changing the order on either
 * side means changing it on the other as well.
 */
package com.vk.superapp.api.dto.auth.validatephonecheck

import com.vk.core.serialize.Serializer

class AuthValidatePhoneCheckResponse(
    val status: Int,
    val phoneMask: String,
    val sid: String
) : Serializer.StreamParcelableAdapter() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthValidatePhoneCheckResponse) return false

        if (status != other.status) return false
        if (phoneMask != other.phoneMask) return false
        if (sid != other.sid) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals compares, using the usual 31 multiplier, so
        // equal objects get equal hash codes.
        var result = status.hashCode()
        result = 31 * result + phoneMask.hashCode()
        result = 31 * result + sid.hashCode()
        return result
    }

    override fun toString(): String {
        return "AuthValidatePhoneCheckResponse(status=$status, phoneMask=$phoneMask, sid=$sid)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AuthValidatePhoneCheckResponse> =
            object : Serializer.Creator<AuthValidatePhoneCheckResponse> {
                override fun create(s: Serializer): AuthValidatePhoneCheckResponse {
                    val status = s.readInt()
                    // Both string fields are non-null, so a null string read from the stream makes
                    // the !! throw.
                    val phoneMask = s.readString()!!
                    val sid = s.readString()!!
                    return AuthValidatePhoneCheckResponse(status, phoneMask, sid)
                }

                override fun newArray(size: Int): Array<AuthValidatePhoneCheckResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun serializeTo(s: Serializer) {
        s.writeInt(status)
        s.writeString(phoneMask)
        s.writeString(sid)
    }

}
