package com.vk.auth.verification.libverify.mobile.id

import android.os.Parcel
import android.os.Parcelable

/** Whether a Mobile ID check is part of signing in or of signing up. Parcelled by name. */
enum class MobileIdScreenType : Parcelable {
    AUTH,
    SIGN_UP;

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MobileIdScreenType> {
        override fun createFromParcel(parcel: Parcel): MobileIdScreenType = MobileIdScreenType.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<MobileIdScreenType?> = arrayOfNulls(size)
    }
}
