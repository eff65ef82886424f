/*
 * Names the login and verify flows, with Gson mapping the lowercase JSON strings to constants.
 * Parcels store the constant's name and rebuild it through valueOf, so renaming a constant changes
 * the parcel data.
 */
package com.vk.api.generated.esia.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class EsiaCheckEsiaLinkFlowDto(
    private val value: String
) : Parcelable {
    @SerializedName("login")
    LOGIN("login"),
    @SerializedName("verify")
    VERIFY("verify");

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EsiaCheckEsiaLinkFlowDto> = object : Parcelable.Creator<EsiaCheckEsiaLinkFlowDto> {
            // valueOf throws on a name that matches no constant, and !! throws on a null string.
            override fun createFromParcel(parcel: Parcel): EsiaCheckEsiaLinkFlowDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<EsiaCheckEsiaLinkFlowDto?> = arrayOfNulls(size)
        }
    }
}
