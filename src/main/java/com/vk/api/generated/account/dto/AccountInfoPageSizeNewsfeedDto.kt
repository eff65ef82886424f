/*
 * Holds two optional section objects, top and recent, and parcels them in a fixed order. Each one
 * is written as a flag followed, when present, by the section's own data, and createFromParcel
 * reads them back with top first and recent second.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Newsfeed page size configuration
 */
public data class AccountInfoPageSizeNewsfeedDto(
    /**
     * Page size for top section
     */
    @SerializedName("top")
    private val top: AccountInfoPageSizeNewsfeedSectionDto? = null,
    /**
     * Page size for recent section
     */
    @SerializedName("recent")
    private val recent: AccountInfoPageSizeNewsfeedSectionDto? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        if (top == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            top.writeToParcel(dest, flags)
        }
        // This is written after top. Swapping the order here without also swapping it in
        // createFromParcel would make recent read top's bytes.
        if (recent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            recent.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountInfoPageSizeNewsfeedDto> = object :
                Parcelable.Creator<AccountInfoPageSizeNewsfeedDto> {
            // When both sections are null, the parcel holds only 0, 0. When only recent is
            // present, it holds 0, 1 and then recent's section data.
            public override fun createFromParcel(parcel: Parcel): AccountInfoPageSizeNewsfeedDto =
                    AccountInfoPageSizeNewsfeedDto(top=if (parcel.readInt() == 0) null else AccountInfoPageSizeNewsfeedSectionDto.CREATOR.createFromParcel(parcel),
                    recent=if (parcel.readInt() == 0) null else AccountInfoPageSizeNewsfeedSectionDto.CREATOR.createFromParcel(parcel))

            public override fun newArray(size: Int): Array<AccountInfoPageSizeNewsfeedDto?> =
                    arrayOfNulls(size)
        }
    }
}
