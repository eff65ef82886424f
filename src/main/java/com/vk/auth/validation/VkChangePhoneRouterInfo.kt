/*
 * Wraps one nullable access token so it can pass through the Serializer as a stream-parcelable
 * object. The single string written by writeToSerializer is the single string CREATOR reads back,
 * so a null token stays null after a round trip.
 */
package com.vk.auth.validation

import com.vk.core.serialize.Serializer

class VkChangePhoneRouterInfo(val accessTokenForLk: String?) : Serializer.StreamParcelableAdapter() {

    override fun writeToSerializer(s: Serializer) {
        s.writeString(accessTokenForLk)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkChangePhoneRouterInfo) return false

        if (accessTokenForLk != other.accessTokenForLk) return false

        return true
    }

    override fun hashCode(): Int {
        // A null token hashes to 0, which keeps hashing consistent with equals, where two null
        // tokens compare equal.
        return accessTokenForLk?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "VkChangePhoneRouterInfo(accessTokenForLk=${accessTokenForLk.toString()})"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkChangePhoneRouterInfo> = object : Serializer.Creator<VkChangePhoneRouterInfo> {
            override fun createFromSerializer(s: Serializer): VkChangePhoneRouterInfo = VkChangePhoneRouterInfo(s.readString())
            override fun newArray(size: Int): Array<VkChangePhoneRouterInfo?> = arrayOfNulls(size)
        }
    }
}
