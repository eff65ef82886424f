/*
 * Holds a record id paired with an as_name string, mapped from JSON by Gson field names, and
 * carries both through an Android Parcel. The record id's own parcel form goes first and the
 * string second, and the creator reads them back in that same order.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AtumRepositoryDslReferenceObjectDto(
    @SerializedName("record_id")
    private val recordId: AtumRecordIdDto,
    @SerializedName("as_name")
    private val asName: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        recordId.writeToParcel(dest, flags)
        dest.writeString(asName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumRepositoryDslReferenceObjectDto> = object :
                Parcelable.Creator<AtumRepositoryDslReferenceObjectDto> {
            override fun createFromParcel(parcel: Parcel): AtumRepositoryDslReferenceObjectDto =
                    AtumRepositoryDslReferenceObjectDto(
                AtumRecordIdDto.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<AtumRepositoryDslReferenceObjectDto?> = arrayOfNulls(size)
        }
    }
}
