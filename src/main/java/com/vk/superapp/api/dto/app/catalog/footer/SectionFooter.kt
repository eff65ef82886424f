/*
 * Base for parcelable section footers: writeToParcel puts the type string first, and subclasses
 * write their own fields after it.
 */
package com.vk.superapp.api.dto.app.catalog.footer

import android.os.Parcel
import android.os.Parcelable

abstract class SectionFooter(val type: String) : Parcelable {
    constructor(parcel: Parcel) : this(type = parcel.readString()!!)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object

}
