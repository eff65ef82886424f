/*
 * Parcelable UI modes for the switcher. EcoplateRestricted is a singleton whose parcel form is one
 * int marker, so unparcelling returns the same object.
 */
package com.vk.superapp.multiaccount.api

import android.os.Parcel
import android.os.Parcelable

sealed interface SwitcherUiMode : Parcelable {
    data object EcoplateRestricted : SwitcherUiMode {
        @JvmField
        val CREATOR: Parcelable.Creator<EcoplateRestricted> = object : Parcelable.Creator<EcoplateRestricted> {
            override fun createFromParcel(source: Parcel): EcoplateRestricted {
                // Skip the presence marker written by writeToParcel
                source.readInt()
                return EcoplateRestricted
            }

            override fun newArray(size: Int): Array<EcoplateRestricted?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Must stay paired with the readInt in createFromParcel, or every later read from the
            // parcel shifts.
            dest.writeInt(1)
        }
    }
}
