/*
 * Bundles ban details with auth meta info into a single object that the library Serializer can
 * write and rebuild. writeToSerializer writes banInfo and then authMetaInfo, and CREATOR reads
 * them back in that same order, so the two must change together. Equality and hash both cover the
 * two fields.
 */
package com.vk.auth.validation

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.core.serialize.Serializer
import com.vk.superapp.core.api.models.BanInfo

class VkBanRouterInfo(val banInfo: BanInfo, val authMetaInfo: VkAuthMetaInfo) : Serializer.StreamParcelableAdapter() {

    override fun writeToSerializer(s: Serializer) {
        s.writeParcelable(banInfo)
        s.writeParcelable(authMetaInfo)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkBanRouterInfo) return false

        if (banInfo != other.banInfo) return false
        if (authMetaInfo != other.authMetaInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = banInfo.hashCode()
        result = 31 * result + authMetaInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "VkBanRouterInfo(banInfo=$banInfo, authMetaInfo=$authMetaInfo)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkBanRouterInfo> = object : Serializer.Creator<VkBanRouterInfo> {
            // Both reads are forced non-null with !!, so a stream holding null for either field
            // throws instead of building an object.
            override fun createFromSerializer(s: Serializer): VkBanRouterInfo =
                    VkBanRouterInfo(
                            banInfo = s.readParcelable(BanInfo::class.java.classLoader)!!,
                            authMetaInfo = s.readParcelable(VkAuthMetaInfo::class.java.classLoader)!!
                    )

            override fun newArray(size: Int): Array<VkBanRouterInfo?> = arrayOfNulls(size)
        }
    }
}
