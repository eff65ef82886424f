/*
 * Holds an optional full name, phone and avatar URL and carries them through the stream
 * Serializer. serializeTo writes the three strings in a fixed order, and CREATOR reads them back
 * in that same order, so the two must change together. Equality, hash and text form all cover the
 * same three fields.
 */
package com.vk.auth.ui.fastlogin

import com.vk.core.serialize.Serializer

class VkFastLoginNoNeedDataUserInfo(
    val fullName: String?,
    val phone: String?,
    val avatarUrl: String?
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(fullName)
        s.writeString(phone)
        s.writeString(avatarUrl)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkFastLoginNoNeedDataUserInfo) return false

        if (fullName != other.fullName) return false
        if (phone != other.phone) return false
        if (avatarUrl != other.avatarUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so an instance with all three fields null hashes to 0; each
        // later field is folded in as 31 * result plus its hash.
        var result = fullName?.hashCode() ?: 0
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VkFastLoginNoNeedDataUserInfo(fullName=$fullName, phone=$phone, avatarUrl=$avatarUrl)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkFastLoginNoNeedDataUserInfo> {
            // The reads must match the write order in serializeTo: fullName, then phone, then
            // avatarUrl.
            override fun create(s: Serializer): VkFastLoginNoNeedDataUserInfo {
                return VkFastLoginNoNeedDataUserInfo(
                    s.readString(),
                    s.readString(),
                    s.readString(),
                )
            }

            override fun newArray(size: Int): Array<VkFastLoginNoNeedDataUserInfo?> {
                return Array(size) { null }
            }
        }
    }
}
