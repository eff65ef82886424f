/*
 * A "user_stack" footer with a description and profiles; its parcel holds the base type string,
 * then the description, then the profiles.
 */
package com.vk.superapp.api.dto.app.catalog.footer

import android.os.Parcel
import android.os.Parcelable

data class UserStackFooter(
    val description: String,
    val profiles: List<ProfileItem>
) : SectionFooter(type = "user_stack") {
    /**
     * The first readString skips the type written by the base class. That value is not used,
     * because the type here is always "user_stack".
     */
    constructor(parcel: Parcel) : this(
        parcel.also { it.readString() }.readString()!!,
        parcel.createTypedArrayList(ProfileItem)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(description)
        parcel.writeTypedList(profiles)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserStackFooter> {
        override fun createFromParcel(parcel: Parcel): UserStackFooter {
            return UserStackFooter(parcel)
        }

        override fun newArray(size: Int): Array<UserStackFooter?> {
            return arrayOfNulls(size)
        }
    }
}
