/*
 * Holds a single promo flag, false by default, as a Parcelable value object. The flag crosses a
 * Parcel as one int. Equality, hashing and toString depend only on that flag, so two instances
 * with the same value are interchangeable.
 */
package com.vk.mail.auth.contract.config

import android.os.Parcel
import android.os.Parcelable

class WhitePromoConfigSdkInternal(
    val showBothPromo: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as 1 or 0; createFromParcel treats any non-zero value as true.
        dest.writeInt(if (showBothPromo) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhitePromoConfigSdkInternal) return false

        if (showBothPromo != other.showBothPromo) return false

        return true
    }

    override fun hashCode(): Int {
        return showBothPromo.hashCode()
    }

    override fun toString(): String {
        return "WhitePromoConfigSdkInternal(" +
                "showBothPromo=$showBothPromo" +
                ")"
    }

    /**
     * The companion's name CREATOR exposes it as the static creator that the Parcelable contract
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<WhitePromoConfigSdkInternal> {
        override fun createFromParcel(parcel: Parcel): WhitePromoConfigSdkInternal {
            return WhitePromoConfigSdkInternal(
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WhitePromoConfigSdkInternal?> {
            return arrayOfNulls(size)
        }
    }
}
