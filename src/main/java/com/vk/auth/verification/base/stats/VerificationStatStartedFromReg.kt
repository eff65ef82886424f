/*
 * Carries one flag, whether verification began from registration, through Android parcels. The
 * flag is written as an int and read back by CREATOR, and equality, hashing and text all depend
 * only on that flag.
 */
package com.vk.auth.verification.base.stats

import android.os.Parcel
import android.os.Parcelable

class VerificationStatStartedFromReg(private val startedFromReg: Boolean) : Parcelable {
    fun getStartedFromReg(): Boolean = startedFromReg

    /** Whether the verification was started from sign-up. */
    fun isSignUpFlow(): Boolean = startedFromReg

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is stored as an int, with true written as 1 and false as 0.
        dest.writeInt(if(startedFromReg) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerificationStatStartedFromReg) return false

        if (startedFromReg != other.startedFromReg) return false

        return true
    }

    override fun hashCode(): Int {
        return startedFromReg.hashCode()
    }

    override fun toString(): String {
        return "VerificationStatStartedFromReg(value=$startedFromReg)"
    }

    class ParcelCreator: Parcelable.Creator<VerificationStatStartedFromReg> {
        override fun createFromParcel(parcel: Parcel): VerificationStatStartedFromReg {
            // Any nonzero int reads back as true, which matches the 1 written for true.
            return VerificationStatStartedFromReg(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VerificationStatStartedFromReg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val SIZE: Int = 8
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VerificationStatStartedFromReg> = ParcelCreator()
    }
}
