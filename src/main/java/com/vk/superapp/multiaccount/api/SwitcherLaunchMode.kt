/*
 * Describes how the account switcher is launched, as a Parcelable that can travel between Android
 * components. The callback mode writes its callback and selected user id, then reads them back in
 * the same order.
 */
package com.vk.superapp.multiaccount.api

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

sealed interface SwitcherLaunchMode : Parcelable {
    data class SwitcherCallbackMode(
        val switcherActionCallback: SwitcherActionCallback,
        val selectedUserId: UserId = UserId.DEFAULT
    ) : SwitcherLaunchMode {

        /**
         * Naming the companion CREATOR makes it the static field that Android's Parcelable lookup
         * expects.
         */
        companion object CREATOR : Parcelable.Creator<SwitcherCallbackMode> {
            /**
             * The !! throws if either value reads back as null.
             */
            override fun createFromParcel(source: Parcel) = SwitcherCallbackMode(
                switcherActionCallback = source.readParcelable(SwitcherCallbackMode::class.java.classLoader)!!,
                selectedUserId = source.readParcelable(SwitcherCallbackMode::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<SwitcherCallbackMode?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This order must match createFromParcel: callback first, then user id.
            dest.writeParcelable(switcherActionCallback, flags)
            dest.writeParcelable(selectedUserId, flags)
        }
    }
}
