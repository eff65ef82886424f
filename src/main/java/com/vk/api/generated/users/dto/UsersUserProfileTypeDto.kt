/*
 * Maps the numeric profile type codes 0, 2 and 4 from JSON to enum constants through
 * @SerializedName. It passes them through a Parcel by constant name rather than by code.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class UsersUserProfileTypeDto(
    val code: Int
) : Parcelable {

    @SerializedName("0")
    NORMAL(0),

    @SerializedName("2")
    EDU(2),

    @SerializedName("4")
    RELATED(4);

    /**
     * Writes the constant name, such as EDU, not the code 2. The reader must therefore use
     * valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UsersUserProfileTypeDto> {
            // A null string fails the non-null assertion. A name that matches no constant makes
            // valueOf throw.
            override fun createFromParcel(parcel: Parcel) = UsersUserProfileTypeDto.valueOf(
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<UsersUserProfileTypeDto>(size)
        }
    }
}
