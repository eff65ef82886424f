/*
 * One request record from the apps API, with its id, sender id, date and an optional key, which
 * Gson fills from JSON and which Android can send in a Parcel.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppsRequestFromItemDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("from_id")
    val fromId: Long,
    @SerializedName("date")
    val date: Int,
    @SerializedName("key")
    val key: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A Parcel stores values without tags, so this order of id, fromId, date and key must
        // match the reads in createFromParcel; swapping the two Int writes would silently exchange
        // id and date.
        writeInt(id)
        writeLong(fromId)
        writeInt(date)
        writeString(key)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsRequestFromItemDto> =
            object : Parcelable.Creator<AppsRequestFromItemDto> {
                override fun createFromParcel(parcel: Parcel): AppsRequestFromItemDto = with(parcel) {
                    AppsRequestFromItemDto(
                        id = readInt(),
                        fromId = readLong(),
                        date = readInt(),
                        key = readString(),
                    )
                }

                override fun newArray(size: Int): Array<AppsRequestFromItemDto?> = arrayOfNulls(size)
            }
    }
}
