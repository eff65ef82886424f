/*
 * Maps the JSON strings profile and email to user type constants, and passes them through a Parcel
 * by constant name.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class UsersUserTypeDto(
    private val value: String,
) : Parcelable {

    @SerializedName("profile")
    PROFILE("profile"),

    @SerializedName("email")
    EMAIL("email");

    /**
     * Writes the uppercase constant name, such as PROFILE, not the private lowercase value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UsersUserTypeDto> {
            // valueOf is case sensitive, so only PROFILE and EMAIL read back. Any other string,
            // including the lowercase value, throws.
            override fun createFromParcel(parcel: Parcel) = UsersUserTypeDto.valueOf(
                parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<UsersUserTypeDto>(size)
        }
    }
}
