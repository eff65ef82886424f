/*
 * Names the two screens a recent-apps request can target, as JSON strings via Gson, and sends a
 * constant through a Parcel by its name.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class AppsGetRecentsScreenDto(val value: String) : Parcelable {
    @SerializedName("catalog")
    CATALOG("catalog"),
    @SerializedName("search")
    SEARCH("search");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the enum name, such as CATALOG, not value, so that valueOf in createFromParcel
        // matches it.
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<AppsGetRecentsScreenDto> {
        override fun createFromParcel(parcel: Parcel): AppsGetRecentsScreenDto =
            AppsGetRecentsScreenDto.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<AppsGetRecentsScreenDto?> = arrayOfNulls(size)
    }
}
