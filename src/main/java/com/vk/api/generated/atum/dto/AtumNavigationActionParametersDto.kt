/*
 * Carries the title and request URL for a navigation action, both required in JSON under their
 * Gson names and parceled as two strings in a fixed order. equals, hashCode and toString compare,
 * combine and print both fields. createFromParcel must read title before requestUrl to match
 * writeToParcel.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parameters of a navigation action
 *
 * @param title - Screen title
 * @param requestUrl - Navigation URL
 */
class AtumNavigationActionParametersDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("request_url")
    private val requestUrl: String,
) : Parcelable {
    override fun describeContents() : Int {
        return 0
    }

    override fun equals(other: Any?) : Boolean {
        if(this === other) return true
        if(other !is AtumNavigationActionParametersDto) return false
        if(title != other.title) return false
        if(requestUrl != other.requestUrl) return false
        return true
    }

    override fun hashCode() : Int {
        var result = title.hashCode()
        result = 31 * result + requestUrl.hashCode()
        return result
    }

    override fun toString() : String {
        return "AtumNavigationActionParametersDto(" +
                "title=" + title + ", " +
                "requestUrl=" + requestUrl +
                ")"
    }

    /**
     * No presence flags are written here, because neither field can be null, so the two strings go
     * out directly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(requestUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AtumNavigationActionParametersDto> = object : Parcelable.Creator<AtumNavigationActionParametersDto> {
            override fun createFromParcel(parcel: Parcel) : AtumNavigationActionParametersDto {
                // The !! assertions make a parcel holding a null string at either position throw a
                // NullPointerException instead of building an object with a null value in a
                // non-null field.
                return AtumNavigationActionParametersDto(
                    title = parcel.readString()!!,
                    requestUrl = parcel.readString()!!
                )
            }

            override fun newArray(size: Int) : Array<AtumNavigationActionParametersDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
