/*
 * Lists the voice room states active, scheduled and closed, and Gson binds each one to its
 * lowercase serialized string. In a parcel only the constant name is stored, and StatusCreator
 * turns it back with valueOf. Renaming a constant therefore changes which parcelled names can be
 * read.
 */
package com.vk.api.generated.voicerooms.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class VoiceroomsStatusDto(
    private val `value`: String
) : Parcelable {
    @SerializedName("active")
    ACTIVE("active"),
    @SerializedName("scheduled")
    SCHEDULED("scheduled"),
    @SerializedName("closed")
    CLOSED("closed"),
    ;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoiceroomsStatusDto> = StatusCreator()
    }

    class StatusCreator : Parcelable.Creator<VoiceroomsStatusDto> {
        override fun createFromParcel(parcel: Parcel) = VoiceroomsStatusDto.valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<VoiceroomsStatusDto>(size)
    }
}
