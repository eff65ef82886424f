/*
 * Describes one property change: the record id, the property name, and a new value of any type,
 * which may be null. Id, name and value are written in that order and read back in that same
 * order.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AtumRepositoryUpdateDataDto(
    @SerializedName("id")
    private val id: AtumRecordIdDto,
    @SerializedName("prop")
    private val prop: String,
    @SerializedName("value")
    private val `value`: Any? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        dest.writeString(prop)
        // writeValue tags the value with its type so readValue can rebuild it. A value of a type
        // Parcel cannot marshal makes this call throw.
        dest.writeValue(`value`)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumRepositoryUpdateDataDto> = object :
                Parcelable.Creator<AtumRepositoryUpdateDataDto> {
            override fun createFromParcel(parcel: Parcel): AtumRepositoryUpdateDataDto =
                AtumRepositoryUpdateDataDto(
                id = AtumRecordIdDto.CREATOR.createFromParcel(parcel),
                prop = parcel.readString()!!,
                `value` = parcel.readValue(AtumRepositoryUpdateDataDto::class.java.classLoader) as Any?,
            )

            override fun newArray(size: Int): Array<AtumRepositoryUpdateDataDto?> = arrayOfNulls(size)
        }
    }
}
