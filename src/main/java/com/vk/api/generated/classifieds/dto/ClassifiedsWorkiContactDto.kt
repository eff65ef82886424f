/*
 * Carries one vacancy id, which Gson reads from the JSON field vacancy_id, and passes it between
 * Android components as a Parcelable holding a single string.
 */
package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ClassifiedsWorkiContactDto(
    @SerializedName("vacancy_id")
    private val vacancyId: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vacancyId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClassifiedsWorkiContactDto> {
            // Reads back the one string that writeToParcel wrote, and the !! makes a null entry
            // throw instead of building a DTO with a null id.
            override fun createFromParcel(source: Parcel) = ClassifiedsWorkiContactDto(
                source.readString()!!
            )

            override fun newArray(size: Int): Array<ClassifiedsWorkiContactDto?> = arrayOfNulls(size)
        }
    }
}
