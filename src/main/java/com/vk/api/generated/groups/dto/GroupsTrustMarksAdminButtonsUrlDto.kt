/*
 * Holds four strings parsed by Gson from the delivery, payment, refund and verification keys and
 * lets them travel in an Android Parcel. writeToParcel and CREATOR.createFromParcel are a matched
 * pair that walk the fields in one fixed order, so changing either side alone misaligns every
 * later read.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class GroupsTrustMarksAdminButtonsUrlDto(
    @SerializedName("delivery")
    private val delivery: String,
    @SerializedName("payment")
    private val payment: String,
    @SerializedName("refund")
    private val refund: String,
    @SerializedName("verification")
    private val verification: String? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(delivery)
        writeString(payment)
        writeString(refund)
        writeString(verification)
    }

    override fun describeContents(): Int = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsTrustMarksAdminButtonsUrlDto> = object :
                Parcelable.Creator<GroupsTrustMarksAdminButtonsUrlDto> {
            // Reads back in write order; the !! on the first three throws if the parcel holds null
            // in any of those slots, while verification may come back null.
            override fun createFromParcel(parcel: Parcel): GroupsTrustMarksAdminButtonsUrlDto =
                    GroupsTrustMarksAdminButtonsUrlDto(
                        delivery = parcel.readString()!!,
                        payment = parcel.readString()!!,
                        refund = parcel.readString()!!,
                        verification = parcel.readString()
                    )

            override fun newArray(size: Int): Array<GroupsTrustMarksAdminButtonsUrlDto?> =
                    arrayOfNulls(size)
        }
    }
}
