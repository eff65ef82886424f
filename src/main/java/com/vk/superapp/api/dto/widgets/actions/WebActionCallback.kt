/*
 * Models a callback action holding a string payload, an optional nested fallback action, an
 * accessibility label and a type, and moves it through Android Parcels. Reading and writing follow
 * the same field order.
 */
package com.vk.superapp.api.dto.widgets.actions

import android.os.Parcel
import android.os.Parcelable

data class WebActionCallback(
    val payload: String,
    val fallbackAction: WebAction?,
    val accessibilityLabel: String?,
    val type: String
) : WebAction() {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(WebAction::class.java.classLoader),
        parcel.readString(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(payload)
        parcel.writeParcelable(fallbackAction, flags)
        parcel.writeString(accessibilityLabel)
        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<WebActionCallback> {
        override fun createFromParcel(parcel: Parcel): WebActionCallback {
            return WebActionCallback(parcel)
        }

        override fun newArray(size: Int): Array<WebActionCallback?> {
            return arrayOfNulls(size)
        }
    }
}
