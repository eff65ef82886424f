/*
 * Holds shopping-related intro and onboarding flags for an account and writes them into a Parcel.
 * showIntro is required and the other three flags are nullable, so the two kinds use different
 * encodings. writeToParcel and createFromParcel must keep the same field order.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AccountShoppingParamsDto(
    @SerializedName("show_intro")
    private val showIntro: Boolean,
    @SerializedName("show_market_onboarding")
    private val showMarketOnboarding: Boolean? = null,
    @SerializedName("show_wishlist_onboarding")
    private val showWishlistOnboarding: Boolean? = null,
    @SerializedName("has_albums_v2_intro")
    private val hasAlbumsV2Intro: Boolean? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The required flag is one int, 1 for true and 0 for false, with no presence marker.
        dest.writeInt(if (showIntro) 1 else 0)
        // Each nullable flag takes a marker and then its value, so false becomes 1, 0 and true
        // becomes 1, 1. Null is just 0, which keeps the three states apart.
        if (showMarketOnboarding == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showMarketOnboarding) 1 else 0)
        }
        if (showWishlistOnboarding == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showWishlistOnboarding) 1 else 0)
        }
        if (hasAlbumsV2Intro == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasAlbumsV2Intro) 1 else 0)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountShoppingParamsDto> = object :
            Parcelable.Creator<AccountShoppingParamsDto> {
            // Any nonzero int reads as true, and a zero marker means the value int is never read.
            override fun createFromParcel(parcel: Parcel): AccountShoppingParamsDto =
                AccountShoppingParamsDto(
                showIntro = parcel.readInt() != 0,
                showMarketOnboarding = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                showWishlistOnboarding = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                hasAlbumsV2Intro = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<AccountShoppingParamsDto?> = arrayOfNulls(size)
        }
    }
}
