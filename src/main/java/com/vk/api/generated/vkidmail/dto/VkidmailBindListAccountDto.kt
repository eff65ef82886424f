package com.vk.api.generated.vkidmail.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One mail account bound to the profile, as vkidmail.getBindList returns it.
 */
data class VkidmailBindListAccountDto(
    @SerializedName("email")
    val email: String,
    @SerializedName("service_id")
    val serviceId: Int,
    @SerializedName("hash")
    val hash: String,
    @SerializedName("sid_hash")
    val sidHash: String,
    @SerializedName("need_auth")
    val needAuth: Boolean? = null,
    @SerializedName("is_visible")
    val isVisible: Boolean? = null,
    @SerializedName("is_blocked")
    val isBlocked: Boolean? = null,
    @SerializedName("block_info")
    val blockInfo: VkidmailBindListAccountBlockInfoDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeInt(serviceId)
        dest.writeString(hash)
        dest.writeString(sidHash)
        dest.writeValue(needAuth)
        dest.writeValue(isVisible)
        dest.writeValue(isBlocked)
        dest.writeParcelable(blockInfo, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkidmailBindListAccountDto> = object : Parcelable.Creator<VkidmailBindListAccountDto> {
            override fun createFromParcel(parcel: Parcel): VkidmailBindListAccountDto {
                val loader = VkidmailBindListAccountDto::class.java.classLoader
                return VkidmailBindListAccountDto(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readParcelable(VkidmailBindListAccountBlockInfoDto::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<VkidmailBindListAccountDto?> = arrayOfNulls(size)
        }
    }
}
