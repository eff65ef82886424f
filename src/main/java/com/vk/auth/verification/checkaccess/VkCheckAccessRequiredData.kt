/*
 * Holds the inputs for the check-access step and carries them across parcels in Serializer's
 * stream format. serializeTo writes the four fields in a fixed order, and CREATOR reads them back
 * in that same order.
 */
package com.vk.auth.verification.checkaccess

import android.os.Parcel
import com.vk.core.serialize.Serializer

data class VkCheckAccessRequiredData(
    val satToken: String?,
    val isFullscreen: Boolean = true,
    val phoneMask: String? = null,
    val requestAccessFactor: Boolean = false
) : Serializer.StreamParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    /**
     * Field order here is the wire format. Values are written by position, so reordering or adding
     * a field without the same change in createFromSerializer shifts every later read.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(satToken)
        s.writeBoolean(isFullscreen)
        s.writeString(phoneMask)
        s.writeBoolean(requestAccessFactor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.StreamCreator<VkCheckAccessRequiredData> {
            override fun createFromSerializer(s: Serializer): VkCheckAccessRequiredData {
                return VkCheckAccessRequiredData(
                    satToken = s.readString(),
                    isFullscreen = s.readBoolean(),
                    phoneMask = s.readString(),
                    requestAccessFactor = s.readBoolean()
                )
            }

            override fun newArray(size: Int): Array<VkCheckAccessRequiredData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
