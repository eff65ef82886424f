/*
 * Holds a promotion banner's single required link URL, read by Gson from link_url and parcelled as
 * one string.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param linkUrl - link_url
 */
public data class GroupsAdsEasyPromoteBannerDto(
    @SerializedName("link_url")
    public val linkUrl: String
) : Parcelable {
    override fun describeContents(): Int{
        return  0
    }
    override fun writeToParcel(dest: Parcel, flags: Int){
        // linkUrl is non-null, so the string written here is never null.
        dest.writeString(linkUrl)
    }
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsAdsEasyPromoteBannerDto> = object : Parcelable.Creator<GroupsAdsEasyPromoteBannerDto> {
            // readString()!! throws if the parcel yields a null string, which a parcel written by
            // writeToParcel above does not produce.
            override fun createFromParcel(parcel: Parcel): GroupsAdsEasyPromoteBannerDto = GroupsAdsEasyPromoteBannerDto(
                linkUrl = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<GroupsAdsEasyPromoteBannerDto?> = arrayOfNulls(size)
        }
    }
}
