/*
 * Sealed Parcelable root for verification code states, reporting zero digits unless a subclass
 * overrides digitsCount.
 */
package com.vk.auth.verification.base.states

import android.os.Parcel
import android.os.Parcelable

import com.vk.core.extensions.classKey

sealed class BaseCodeState : Parcelable {

    open val digitsCount: Int get() = 0

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = this.classKey() == other?.classKey()

    /**
     * The hash depends only on the runtime class, so instances of one subclass hash alike whatever
     * their fields.
     */
    override fun hashCode(): Int = this::class.java.hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        parcel.writeParcelable(this, flags)

    companion object

}
