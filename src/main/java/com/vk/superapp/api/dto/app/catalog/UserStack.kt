/*
 * Parcels a description with a list of profiles: the same data UserStackFooter carries, but
 * without a footer type string in front.
 */
package com.vk.superapp.api.dto.app.catalog

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.app.catalog.footer.ProfileItem

class UserStack(
    val description: String,
    val profiles: List<ProfileItem>
) : Parcelable {
    /**
     * writeTypedList writes the count and then each profile without a class name, so
     * createTypedArrayList rebuilds them through ProfileItem's CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createTypedArrayList(ProfileItem)!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeTypedList(profiles)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserStack> {
        override fun createFromParcel(parcel: Parcel): UserStack {
            return UserStack(parcel)
        }

        override fun newArray(size: Int): Array<UserStack?> {
            return arrayOfNulls(size)
        }
    }
}
