/*
 * Parcelable holder for the data needed to route into phone validation, written and read through a
 * Serializer stream. serializeTo and CREATOR must handle the fields in the same order, so a new
 * field has to be appended at matching positions in both.
 */
package com.vk.auth

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.core.serialize.Serializer

data class VkValidatePhoneRouterInfo(
    val killPreviousAuth: Boolean,
    val verificationScreenData: VerificationScreenData,
    val sid: String,
    val libverifyScreenData: LibverifyScreenData?,
    val authMetaInfo: VkAuthMetaInfo,
    val forcedPassword: String? = null,
    val afterBrivaZo: Boolean = false
) : Serializer.StreamParcelableAdapter() {

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkValidatePhoneRouterInfo> {
            override fun newArray(size: Int) = arrayOfNulls<VkValidatePhoneRouterInfo>(size)
            // The non-null assertions require verificationScreenData, sid and authMetaInfo to have
            // been written non-null; libverifyScreenData and forcedPassword may be read back as
            // null.
            override fun createFromSerializer(serializer: Serializer): VkValidatePhoneRouterInfo {
                // afterBrivaZo is serialized last in the stream
                return VkValidatePhoneRouterInfo(
                    killPreviousAuth = serializer.readBoolean(),
                    verificationScreenData = serializer.readParcelable<VerificationScreenData>(VerificationScreenData::class.java.classLoader)!!,
                    sid = serializer.readString()!!,
                    libverifyScreenData = serializer.readParcelable<LibverifyScreenData>(LibverifyScreenData::class.java.classLoader),
                    authMetaInfo = serializer.readParcelable<VkAuthMetaInfo>(VkAuthMetaInfo::class.java.classLoader)!!,
                    forcedPassword = serializer.readString(),
                    afterBrivaZo = serializer.readBoolean()
                )
            }
        }
    }

    /**
     * This order fixes the stream layout: boolean, parcelable, string, parcelable, parcelable,
     * string, boolean.
     */
    override fun serializeTo(serializer: Serializer) {
        with(serializer) {
            writeBoolean(killPreviousAuth)
            writeParcelable(verificationScreenData)
            writeString(sid)
            writeParcelable(libverifyScreenData)
            writeParcelable(authMetaInfo)
            writeString(forcedPassword)
            writeBoolean(afterBrivaZo)
        }
    }
}
