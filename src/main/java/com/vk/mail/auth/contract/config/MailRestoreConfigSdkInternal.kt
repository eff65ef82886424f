/*
 * Bundles four restore-related feature flags, all false by default, as a Parcelable value object.
 * The flags travel through a Parcel as four ints in constructor order. equals, hashCode and
 * toString compare or print all four flags, so instances with equal flags are interchangeable in
 * sets and maps.
 */
package com.vk.mail.auth.contract.config

import android.os.Parcel
import android.os.Parcelable

class MailRestoreConfigSdkInternal(
    val enableAllEmailWithoutBlocked: Boolean = false,
    val enableNpcUnblock: Boolean = false,
    val enableMailVkIdRebind: Boolean = false,
    val enableMrimUnblock: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each flag becomes 1 or 0, and createFromParcel reads them back positionally. Adding a flag
     * means adding it at the same position on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enableAllEmailWithoutBlocked) 1 else 0)
        dest.writeInt(if (enableNpcUnblock) 1 else 0)
        dest.writeInt(if (enableMailVkIdRebind) 1 else 0)
        dest.writeInt(if (enableMrimUnblock) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MailRestoreConfigSdkInternal) return false

        if (enableAllEmailWithoutBlocked != other.enableAllEmailWithoutBlocked) return false
        if (enableNpcUnblock != other.enableNpcUnblock) return false
        if (enableMailVkIdRebind != other.enableMailVkIdRebind) return false
        if (enableMrimUnblock != other.enableMrimUnblock) return false

        return true
    }

    /**
     * Folds the flags with the 31-multiplier scheme, which is consistent with equals.
     * Boolean.hashCode is 1231 for true and 1237 for false, so all-false gives 1237, 39584,
     * 1228341, then 38079808.
     */
    override fun hashCode(): Int {
        var result = enableAllEmailWithoutBlocked.hashCode()
        result = 31 * result + enableNpcUnblock.hashCode()
        result = 31 * result + enableMailVkIdRebind.hashCode()
        result = 31 * result + enableMrimUnblock.hashCode()
        return result
    }

    override fun toString(): String {
        return "MailRestoreConfigSdkInternal(" +
                "enableAllEmailWithoutBlocked=$enableAllEmailWithoutBlocked, " +
                "enableNpcUnblock=$enableNpcUnblock, " +
                "enableMailVkIdRebind=$enableMailVkIdRebind, " +
                "enableMrimUnblock=$enableMrimUnblock" +
                ")"
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * contract looks up.
     */
    companion object CREATOR : Parcelable.Creator<MailRestoreConfigSdkInternal> {
        override fun createFromParcel(parcel: Parcel): MailRestoreConfigSdkInternal {
            // Any non-zero int reads as true. The four reads must stay in the order of
            // writeToParcel.
            return MailRestoreConfigSdkInternal(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MailRestoreConfigSdkInternal?> {
            return arrayOfNulls(size)
        }
    }
}
