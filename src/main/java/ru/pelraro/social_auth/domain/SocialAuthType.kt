/*
 * Lists the social-auth modes and makes each value Parcelable, so it can be put into a Bundle or
 * Intent.
 */
package ru.pelraro.social_auth.domain

import android.os.Parcel
import android.os.Parcelable

enum class SocialAuthType : Parcelable {
    NONE,
    EsiaAuth,
    VkAuth,
    VkForceAuth,
    VkEmailForwarding,
    VkAutoLogin,
    Registration,
    VkRestore;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the ordinal is stored and createFromParcel indexes entries with it, so VkAuth goes
        // as 2, and reordering the entries changes what stored parcels decode to.
        parcel.writeInt(ordinal)
    }

    companion object CREATOR : Parcelable.Creator<SocialAuthType> {
        override fun createFromParcel(parcel: Parcel): SocialAuthType =
            entries[parcel.readInt()]

        override fun newArray(size: Int): Array<SocialAuthType?> =
            arrayOfNulls(size)
    }
}
