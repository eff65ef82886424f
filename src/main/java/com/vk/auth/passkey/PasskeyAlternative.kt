package com.vk.auth.passkey

import android.os.Parcel
import android.os.Parcelable

/** What the passkey screen offers when the user can't use the passkey. Parcelled by name. */
enum class PasskeyAlternative : Parcelable {
    PHONE,
    RESTORE,
    PASSWORD,
    PASSWORD_ONLY,
    METHOD_SELECTOR;

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PasskeyAlternative> {
        override fun createFromParcel(parcel: Parcel): PasskeyAlternative = PasskeyAlternative.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<PasskeyAlternative?> = arrayOfNulls(size)

        /** A passkey that is the account's only factor leaves restoring as the way out. */
        @JvmStatic
        fun fromUniqueFactor(isUniqueFactor: Boolean): PasskeyAlternative =
            if (isUniqueFactor) RESTORE else METHOD_SELECTOR
    }
}
