package com.vk.auth.utils

import android.os.Parcel
import android.os.Parcelable

/** A page of the account settings web app; [path] is its path under the app's host. Parcelled by name. */
enum class VkPassportPage(val path: String) : Parcelable {
    PAGE_SECURITY("account/#/security");

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VkPassportPage> {
        override fun createFromParcel(parcel: Parcel): VkPassportPage = VkPassportPage.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<VkPassportPage?> = arrayOfNulls(size)
    }
}
