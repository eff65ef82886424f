/*
 * Wraps the single URL that an open-URL action targets, mapped from the JSON "url" key and
 * parceled as one string. Equality depends on that string alone, and the hash is simply the URL's
 * own hashCode.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parameters of an open URL action
 *
 * @param url - URL to open
 */
class AtumOpenUrlActionParametersDto(
    @SerializedName("url")
    private val url: String,
) : Parcelable {
    override fun describeContents() : Int {
        return 0
    }

    override fun equals(other: Any?) : Boolean {
        if(this === other) return true
        if(other !is AtumOpenUrlActionParametersDto) return false
        if(url != other.url) return false
        return true
    }

    override fun hashCode() : Int {
        return url.hashCode()
    }

    override fun toString() : String {
        return "AtumOpenUrlActionParametersDto(" +
                "url=" + url +
                ")"
    }

    /**
     * The parcel holds only this string with no flag before it, since the field cannot be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumOpenUrlActionParametersDto> = object : Parcelable.Creator<AtumOpenUrlActionParametersDto> {
            override fun createFromParcel(parcel: Parcel) : AtumOpenUrlActionParametersDto {
                // readString()!! throws a NullPointerException if the parcel holds a null string
                // at this position.
                return AtumOpenUrlActionParametersDto(
                    url = parcel.readString()!!
                )
            }

            override fun newArray(size: Int) : Array<AtumOpenUrlActionParametersDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
