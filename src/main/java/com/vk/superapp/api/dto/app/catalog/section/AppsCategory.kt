/*
 * Holds one catalog category (title, section id, optional logo image and tracking code) as a value
 * object that can pass through an Android Parcel. The Parcel constructor and writeToParcel must
 * keep the same field order, and CREATOR connects them for Android's unparceling. Equality and
 * hashing cover all four fields.
 */
package com.vk.superapp.api.dto.app.catalog.section

import android.os.Parcel
import android.os.Parcelable

import com.vk.external.miniapp.net.app.WebImage

class AppsCategory(
    private val title: String,
    private val sectionId: String,
    private val logo: WebImage?,
    private val sectionTrackCode: String
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. A null title, sectionId or
     * trackCode throws here through the !! operator, while logo may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(WebImage::class.java.classLoader),
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppsCategory) return false

        if (title != other.title) return false
        if (sectionId != other.sectionId) return false
        if (logo != other.logo) return false
        if (sectionTrackCode != other.sectionTrackCode) return false

        return true
    }

    /**
     * Example: title "a" (97), sectionId "b" (98), no logo (0) and trackCode "c" (99) give
     * ((97*31+98)*31+0)*31+99 = 2984004.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + sectionTrackCode.hashCode()
        return result
    }

    override fun toString(): String = "AppsCategory(title=$title," +
            " sectionId=$sectionId, logo=$logo, sectionTrackCode=$sectionTrackCode)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(sectionId)
        parcel.writeParcelable(logo, flags)
        parcel.writeString(sectionTrackCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppsCategory> {
            override fun createFromParcel(parcel: Parcel): AppsCategory = AppsCategory(parcel)

            override fun newArray(size: Int): Array<AppsCategory?> = arrayOfNulls(size)
        }
    }
}
