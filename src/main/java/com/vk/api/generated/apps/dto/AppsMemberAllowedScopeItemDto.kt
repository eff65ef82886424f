/*
 * Pairs a scope name with whether that scope is allowed, filled by Gson from JSON, and parcels
 * both fields in a fixed order that ScopeItemCreator reads back.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AppsMemberAllowedScopeItemDto(
    @SerializedName("scope")
    public val scope: String,
    @SerializedName("allowed")
    public val allowed: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(scope)
        // The flag is stored as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        writeInt(if (allowed) 1 else 0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AppsMemberAllowedScopeItemDto> = ScopeItemCreator()
    }

    public class ScopeItemCreator : Parcelable.Creator<AppsMemberAllowedScopeItemDto> {
        override fun createFromParcel(parcel: Parcel): AppsMemberAllowedScopeItemDto =
            AppsMemberAllowedScopeItemDto(
                scope = parcel.readString()!!,
                allowed = parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<AppsMemberAllowedScopeItemDto?> = arrayOfNulls(size)
    }
}
