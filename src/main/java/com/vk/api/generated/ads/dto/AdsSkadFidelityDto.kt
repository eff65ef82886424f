/*
 * Holds one fidelity entry of an attribution record, made of an int fidelity value plus nonce,
 * timestamp and signature strings. It parcels them flat so the parent record can embed a list of
 * these entries.
 */
package com.vk.api.generated.ads.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AdsSkadFidelityDto(
    @SerializedName("fidelity")
    val fidelity: Int,
    @SerializedName("nonce")
    val nonce: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("signature")
    val signature: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(fidelity)
        dest.writeString(nonce)
        // Timestamp is a string here, unlike the Int timestamp in the parent record, so it goes
        // through writeString.
        dest.writeString(timestamp)
        dest.writeString(signature)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsSkadFidelityDto> = object :
            Parcelable.Creator<AdsSkadFidelityDto> {
            override fun createFromParcel(parcel: Parcel): AdsSkadFidelityDto = AdsSkadFidelityDto(
                fidelity = parcel.readInt(),
                nonce = parcel.readString()!!,
                timestamp = parcel.readString()!!,
                signature = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<AdsSkadFidelityDto?> = arrayOfNulls(size)
        }
    }
}
