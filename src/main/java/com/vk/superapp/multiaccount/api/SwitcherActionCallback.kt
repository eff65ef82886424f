/*
 * Parcelable with no state. writeToParcel writes a single int, and the creator reads it back and
 * returns a new instance, so unparcelling always yields a plain SwitcherActionCallback.
 */
package com.vk.superapp.multiaccount.api

import android.os.Parcel
import android.os.Parcelable

open class SwitcherActionCallback() : Parcelable {
    class SwitcherActionCallbackCreator : Parcelable.Creator<SwitcherActionCallback> {
        override fun createFromParcel(parcel: Parcel): SwitcherActionCallback {
            // Consumes the int that writeToParcel wrote, keeping the parcel position aligned.
            parcel.readInt()
            return SwitcherActionCallback()
        }
        override fun newArray(size: Int): Array<SwitcherActionCallback?> {
            return Array(size){null}
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        return dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<SwitcherActionCallback> = SwitcherActionCallbackCreator()
    }
}
