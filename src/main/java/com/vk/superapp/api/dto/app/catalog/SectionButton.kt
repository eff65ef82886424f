/*
 * Carries a section button, a required title plus an optional action, through Android parcels; the
 * Parcel constructor reads the fields in the order writeToParcel writes them, title then action.
 */
package com.vk.superapp.api.dto.app.catalog

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.widgets.actions.WebAction

data class SectionButton(
    val title: String,
    val action: WebAction?
) : Parcelable {

    /**
     * A missing title string fails here with a NullPointerException, while a null action comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(WebAction::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeParcelable(action, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SectionButton> {
        override fun createFromParcel(parcel: Parcel): SectionButton {
            return SectionButton(parcel)
        }

        override fun newArray(size: Int): Array<SectionButton?> {
            return arrayOfNulls(size)
        }
    }

}
