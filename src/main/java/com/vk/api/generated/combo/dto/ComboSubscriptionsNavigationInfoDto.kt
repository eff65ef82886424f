/*
 * Maps two JSON flags about combo subscriptions navigation and carries them between Android
 * components as a Parcel, writing each Boolean as an Int and reading them back in the same order.
 */
package com.vk.api.generated.combo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class ComboSubscriptionsNavigationInfoDto(
    @SerializedName("is_enabled")
    public val isEnabled: Boolean,
    @SerializedName("is_show")
    public val isShow: Boolean
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each Boolean goes out as 1 or 0, and createFromParcel must read isEnabled before isShow
        // to match this write order.
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(if (isShow) 1 else 0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ComboSubscriptionsNavigationInfoDto> = object :
                Parcelable.Creator<ComboSubscriptionsNavigationInfoDto> {
            // Any nonzero Int reads back as true.
            public override fun createFromParcel(parcel: Parcel): ComboSubscriptionsNavigationInfoDto = ComboSubscriptionsNavigationInfoDto(
                isEnabled = parcel.readInt() != 0,
                isShow = parcel.readInt() != 0
            )

            public override fun newArray(size: Int): Array<ComboSubscriptionsNavigationInfoDto?> =
                    arrayOfNulls(size)
        }
    }
}
