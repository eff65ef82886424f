package com.vk.api.generated.database.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A field of a city the API may be asked to return.
 */
enum class DatabaseCitiesFieldsDto(
    val value: String
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DatabaseCitiesFieldsDto> = object : Parcelable.Creator<DatabaseCitiesFieldsDto> {
            override fun createFromParcel(parcel: Parcel): DatabaseCitiesFieldsDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<DatabaseCitiesFieldsDto?> = arrayOfNulls(size)
        }
    }
}
