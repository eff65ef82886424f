/*
 * Holds agreement text plus a list of string lists, and parcels the nested list as a count
 * followed by each inner list. createFromParcel reads the count and then that many inner lists, so
 * writing and reading must stay in step.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthAppConfigAgreementsDto(
    @SerializedName("text")
    val text: String,
    @SerializedName("items")
    val items: List<List<String>>,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
        // The outer size is written first because writeStringList frames only each inner list; for
        // example, items [[a, b], [c]] writes 2, then a list of two strings, then a list of one.
        writeInt(items.size)
        items.forEach { writeStringList(it) }
    }

    override fun describeContents(): Int = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AuthAppConfigAgreementsDto> = object : Parcelable.Creator<AuthAppConfigAgreementsDto> {
            override fun createFromParcel(parcel: Parcel): AuthAppConfigAgreementsDto {
                val text = parcel.readString()!!
                // The size bounds the loop, so a count of 0 gives an empty list and reads nothing
                // further.
                val size = parcel.readInt()
                // The elements are typed nullable because createStringArrayList returns a nullable
                // list.
                val items = ArrayList<List<String>?>(size)
                for (i in 0 until size) {
                    items.add(parcel.createStringArrayList())
                }
                // Inner lists are passed on as read, without null checks
                @Suppress("UNCHECKED_CAST")
                return AuthAppConfigAgreementsDto(
                    text = text,
                    items = items as List<List<String>>
                )
            }

            override fun newArray(size: Int): Array<AuthAppConfigAgreementsDto?> = arrayOfNulls(size)
        }
    }
}
