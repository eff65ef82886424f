/*
 * Models how phone validation finished: Public with an optional phone, Internal that also carries
 * sid and hash, or Skip with no phone. The base class writes only the phone, and Internal appends
 * sid and hash after it. Each CREATOR reads the fields in exactly that written order.
 */
package com.vk.auth.validation

import com.vk.core.serialize.Serializer

sealed class VkPhoneValidationCompleteResult(val phone: String?) : Serializer.StreamParcelable {

    override fun writeToSerializer(s: Serializer) {
        s.writeString(phone)
    }

    class Public(phone: String?) : VkPhoneValidationCompleteResult(phone) {

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Public> = object : Serializer.Creator<Public> {
                override fun createFromSerializer(s: Serializer): Public = Public(s.readString())
                override fun newArray(size: Int): Array<Public?> = arrayOfNulls(size)
            }
        }
    }

    class Internal(phone: String?, val sid: String, val hash: String) : VkPhoneValidationCompleteResult(phone), Serializer.StreamParcelable {

        override fun writeToSerializer(s: Serializer) {
            // Writing the phone first is required, because Internal's CREATOR reads phone, then
            // sid, then hash.
            super<VkPhoneValidationCompleteResult>.writeToSerializer(s)
            s.writeString(sid)
            s.writeString(hash)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Internal> = object : Serializer.Creator<Internal> {
                override fun createFromSerializer(s: Serializer): Internal =
                        Internal(s.readString(), s.readString()!!, s.readString()!!)
                override fun newArray(size: Int): Array<Internal?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Passes null as its phone, so the base writer writes a null string.
     */
    object Skip : VkPhoneValidationCompleteResult(null)
}
