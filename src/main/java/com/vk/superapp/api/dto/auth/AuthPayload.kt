package com.vk.superapp.api.dto.auth

import android.os.Parcel
import android.os.Parcelable

/**
 * Extra data the host passes along with a sign-in; it carries no fields of its own.
 */
class AuthPayload : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthPayload> = object : Parcelable.Creator<AuthPayload> {
            override fun createFromParcel(parcel: Parcel): AuthPayload = AuthPayload()

            override fun newArray(size: Int): Array<AuthPayload?> = arrayOfNulls(size)
        }
    }
}
