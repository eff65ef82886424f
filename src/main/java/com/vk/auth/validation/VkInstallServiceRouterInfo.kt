/*
 * Carries a list of JalsaVelInfo entries together with auth metadata through the Serializer stream
 * format. serializeTo writes the fields and CREATOR reads them back in the same order.
 */
package com.vk.auth.validation

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.core.serialize.Serializer
import com.vk.jalsavel.JalsaVelInfo

class VkInstallServiceRouterInfo(
    private val users: List<JalsaVelInfo>,
    private val authMetaInfo: VkAuthMetaInfo
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        // The list goes first and the metadata second; createFromSerializer must read them in this
        // exact order.
        s.writeParcelableList(users)
        s.writeStreamParcelable(authMetaInfo)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkInstallServiceRouterInfo> {
            override fun createFromSerializer(s: Serializer): VkInstallServiceRouterInfo {
                // The `!!` makes a stream with null metadata throw a NullPointerException rather
                // than build an instance.
                return VkInstallServiceRouterInfo(
                    s.readParcelableList(JalsaVelInfo::class.java.classLoader),
                    s.readStreamParcelable<VkAuthMetaInfo>(VkAuthMetaInfo::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<VkInstallServiceRouterInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
