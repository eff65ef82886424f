/*
 * Holds a required scheme string and a required list of allowed query strings, both mapped from
 * JSON by Gson. It parcels them as one string followed by a string list, and createFromParcel
 * reads them back in that order.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuthGetQrAuthDataSettingsDto(
    @SerializedName("vkui_scheme")
    val vkuiScheme: String,
    @SerializedName("allowed_query")
    val allowedQuery: List<String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(vkuiScheme)
        // writeStringList writes the size before the items, and createStringArrayList reads it
        // back. An empty list round-trips as empty, and the !! on read rejects a null list.
        writeStringList(allowedQuery)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthGetQrAuthDataSettingsDto> =
            object : Parcelable.Creator<AuthGetQrAuthDataSettingsDto> {
                override fun createFromParcel(input: Parcel) = with(input) {
                    AuthGetQrAuthDataSettingsDto(
                        vkuiScheme = readString()!!,
                        allowedQuery = createStringArrayList()!!
                    )
                }

                override fun newArray(size: Int): Array<AuthGetQrAuthDataSettingsDto?> =
                    arrayOfNulls(size)
            }
    }
}
