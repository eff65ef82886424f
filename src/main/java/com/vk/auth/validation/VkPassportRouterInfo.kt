/*
 * Carries an access token, optional credentials, auth meta info, utility tokens and an optional
 * page across an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle fields in
 * the same order: token, credentials, meta info, utility tokens, then an int flag and the page.
 * Meta info and page are written and read through their own writeToParcel and CREATOR, with no
 * class marker, so each side must call the matching counterpart.
 */
package com.vk.auth.validation

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.sdk.auth.UtilityTokens
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.utils.VkPassportPage
import com.vk.superapp.api.dto.auth.VkAuthCredentials

data class VkPassportRouterInfo(
    val accessToken: String,
    val credentials: VkAuthCredentials?,
    val authMetaInfo: VkAuthMetaInfo,
    val utilityTokens: UtilityTokens,
    val page: VkPassportPage? = null
) : Parcelable {

    /**
     * No special objects such as file descriptors are written, so the contents mask is 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeParcelable(credentials, flags)
        authMetaInfo.writeToParcel(parcel, flags)
        parcel.writeParcelable(utilityTokens, flags)
        // A presence flag precedes the optional page
        if (page == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            page.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkPassportRouterInfo> {
            // Token and utility tokens are forced non-null with !!, while credentials may come
            // back null. The page read mirrors the flag: 0 gives null, and any other value, such
            // as the 1 written for a present page, reads page data.
            override fun createFromParcel(parcel: Parcel) = VkPassportRouterInfo(
                    parcel.readString()!!,
                    parcel.readParcelable(VkPassportRouterInfo::class.java.classLoader),
                    VkAuthMetaInfo.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(VkPassportRouterInfo::class.java.classLoader)!!,
                    if (parcel.readInt() == 0) null else VkPassportPage.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<VkPassportRouterInfo?> = arrayOfNulls(size)
        }
    }

}
