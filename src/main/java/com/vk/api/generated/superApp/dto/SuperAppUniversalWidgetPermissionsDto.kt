/*
 * Lists the widget permissions geo and contacts, with Gson mapping each JSON string to a constant
 * and the Parcel carrying the constant's name.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class SuperAppUniversalWidgetPermissionsDto(
    private val value: String
) :
    Parcelable {
    @SerializedName("geo")
    GEO("geo"),

    @SerializedName("contacts")
    CONTACTS("contacts");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing name rather than value is what lets createFromParcel restore the constant with
        // valueOf.
        dest.writeString(name)
    }

    companion object CREATOR :
        Parcelable.Creator<SuperAppUniversalWidgetPermissionsDto> {
        override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetPermissionsDto {
            // An unknown name makes valueOf throw, and a null string fails the non-null assertion
            // before valueOf runs.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetPermissionsDto?> {
            return arrayOfNulls(size)
        }
    }
}
