/*
 * Holds the optional first and default page sizes from JSON and parcels them with the same
 * flag-then-value scheme as the newsfeed classes that contain it. Each field takes one int when
 * null and two ints when set.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Page size configuration for newsfeed section.
 */
public data class AccountInfoPageSizeNewsfeedSectionDto(
    @SerializedName("first")
    private val first: Int? = null,
    /**
     * Default page size
     */
    @SerializedName("default")
    private val default: Int? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        if (first == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(first)
        }
        // A value of zero is still written as 1, 0, so zero stays distinct from null.
        if (default == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(default)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountInfoPageSizeNewsfeedSectionDto> = object :
                Parcelable.Creator<AccountInfoPageSizeNewsfeedSectionDto> {
            // Kotlin evaluates named arguments in the order they are written, so the reads for
            // first happen before the reads for default, matching writeToParcel. For example, the
            // ints 0, 1, 20 give a null first and a default of 20.
            public override fun createFromParcel(parcel: Parcel): AccountInfoPageSizeNewsfeedSectionDto =
                    AccountInfoPageSizeNewsfeedSectionDto(first=if (parcel.readInt() == 0) null else parcel.readInt(),
                    default=if (parcel.readInt() == 0) null else parcel.readInt())

            public override fun newArray(size: Int): Array<AccountInfoPageSizeNewsfeedSectionDto?> =
                    arrayOfNulls(size)
        }
    }
}
