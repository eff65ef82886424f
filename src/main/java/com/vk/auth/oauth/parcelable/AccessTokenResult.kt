/*
 * Carries an access token and its client id through a Parcel, writing and reading both strings in
 * the same order with the token first.
 */
package com.vk.auth.oauth.parcelable

import android.os.Parcel
import android.os.Parcelable

class AccessTokenResult(
    private val token: String,
    private val clientId: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(clientId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccessTokenResult> {
        override fun createFromParcel(parcel: Parcel): AccessTokenResult {
            // Both reads are asserted non-null, so a parcel missing either string throws instead
            // of producing a result.
            return AccessTokenResult(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AccessTokenResult?> {
            return arrayOfNulls(size)
        }
    }

}
