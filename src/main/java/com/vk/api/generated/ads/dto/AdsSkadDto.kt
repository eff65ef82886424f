/*
 * Describes an ad attribution record made of version, network, campaign and store identifiers, an
 * optional timestamp, nonce and sign, and an optional list of fidelity entries. It is read from
 * JSON through Gson keys and sent in Android parcels. createFromParcel reads fields through named
 * arguments, which Kotlin evaluates in the order written, so their order must match writeToParcel
 * or every later value shifts.
 */
package com.vk.api.generated.ads.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AdsSkadDto(
    @SerializedName("version")
    val version: String,
    @SerializedName("adNetworkId")
    val adNetworkId: String,
    @SerializedName("campaignId")
    val campaignId: Int,
    @SerializedName("appStoreId")
    val appStoreId: Int,
    @SerializedName("sourceAppStoreId")
    val sourceAppStoreId: Int,
    @SerializedName("timestamp")
    val timestamp: Int? = null,
    @SerializedName("nonce")
    val nonce: String? = null,
    @SerializedName("sign")
    val sign: String? = null,
    @SerializedName("fidelities")
    val fidelities: List<AdsSkadFidelityDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        dest.writeString(adNetworkId)
        dest.writeInt(campaignId)
        dest.writeInt(appStoreId)
        // Non-null ints need no flag; only the nullable timestamp gets a leading 1 or 0.
        dest.writeInt(sourceAppStoreId)
        // Nullable values are written as a presence flag followed by the value
        if (timestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For timestamp = 42 the parcel holds 1, 42; for null it holds just 0, which the
            // reader maps to null without reading further.
            dest.writeInt(timestamp)
        }
        dest.writeString(nonce)
        dest.writeString(sign)
        if (fidelities == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(fidelities.size)
        for (fidelity in fidelities) {
            fidelity.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsSkadDto> = object : Parcelable.Creator<AdsSkadDto> {
            override fun createFromParcel(parcel: Parcel): AdsSkadDto = AdsSkadDto(
                version = parcel.readString()!!,
                adNetworkId = parcel.readString()!!,
                campaignId = parcel.readInt(),
                appStoreId = parcel.readInt(),
                sourceAppStoreId = parcel.readInt(),
                timestamp = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                nonce = parcel.readString(),
                sign = parcel.readString(),
                fidelities = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<AdsSkadFidelityDto>(size)
                    // Each element is read by the fidelity creator, which consumes the one int and
                    // three strings that the fidelity's writeToParcel wrote.
                    repeat(size) { list.add(AdsSkadFidelityDto.CREATOR.createFromParcel(parcel)) }
                    list
                }
            )

            override fun newArray(size: Int): Array<AdsSkadDto?> = arrayOfNulls(size)
        }
    }
}
