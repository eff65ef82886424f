/*
 * Carries four restore feature flags and writes them to a Parcel as four ints, 1 for true and 0
 * for false. The creator reads four ints in the same order and treats any nonzero value as true. A
 * flag added on one side must be added at the same position on the other. Unlike the two
 * data-class configs beside it, this is a plain class, so equality is by identity and there is no
 * generated copy.
 */
package com.vk.mail.auth.api.config.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Restore config.
 * @property enableAllEmailWithoutBlocked enable all emails without blocked ones.
 * @property enableNpcUnblock allow npc unblock.
 * @property enableMailVkIdRebind allow rebind mail vk id.
 * @property enableMrimUnblock allow unblock mrim.
 */
class MailRestoreConfig(
    val enableAllEmailWithoutBlocked: Boolean = false,
    val enableNpcUnblock: Boolean = false,
    val enableMailVkIdRebind: Boolean = false,
    val enableMrimUnblock: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each Boolean becomes an int, so false, true, false, true is written as 0, 1, 0, 1.
        dest.writeInt(if (enableAllEmailWithoutBlocked) 1 else 0)
        dest.writeInt(if (enableNpcUnblock) 1 else 0)
        dest.writeInt(if (enableMailVkIdRebind) 1 else 0)
        dest.writeInt(if (enableMrimUnblock) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MailRestoreConfig> = MailRestoreConfigCreator()
    }

    class MailRestoreConfigCreator : Parcelable.Creator<MailRestoreConfig> {
        override fun createFromParcel(
            parcel: Parcel
        ): MailRestoreConfig {
            // The read order mirrors writeToParcel field by field, and any nonzero int becomes
            // true.
            return MailRestoreConfig(
                enableAllEmailWithoutBlocked = parcel.readInt() != 0,
                enableNpcUnblock = parcel.readInt() != 0,
                enableMailVkIdRebind = parcel.readInt() != 0,
                enableMrimUnblock = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MailRestoreConfig?> {
            return arrayOfNulls(size)
        }
    }
}
