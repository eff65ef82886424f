/*
 * Carries two lists read by Gson from the JSON keys "success" and "errors" and passes them between
 * Android components as a Parcel. writeToParcel and CREATOR.createFromParcel must stay mirror
 * images: success count and items first, then errors count and items. Each element is written and
 * read by its own type's writeToParcel and CREATOR.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthRefreshTrustedHashesResponseDto(
    @SerializedName("success")
    val success: List<AuthTrustedHashIndexedDto>,
    @SerializedName("errors")
    val errors: List<AuthTrustedHashIndexedErrorDto>,
) : Parcelable {
    public override fun describeContents(): Int = 0

    // Each list is written as its size followed by the elements, with no per-element null marker.
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(success.size)
        for (item in success) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(errors.size)
        for (item in errors) {
            item.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AuthRefreshTrustedHashesResponseDto> = object :
            Parcelable.Creator<AuthRefreshTrustedHashesResponseDto> {
            public override fun createFromParcel(p: Parcel): AuthRefreshTrustedHashesResponseDto {
                // Each count must be read at the same point where it was written. For example, two
                // successes and no errors are written as 2, two element payloads, then 0, which
                // rebuilds a two-item list and an empty list.
                val successSize = p.readInt()
                // A negative count from a corrupt parcel makes the ArrayList constructor throw
                // IllegalArgumentException.
                val success = ArrayList<AuthTrustedHashIndexedDto>(successSize)
                for (i in 0 until successSize) {
                    // The nested reader consumes bytes directly from p, so it must read exactly
                    // what the element's writeToParcel wrote, or the errors count is read from the
                    // wrong position.
                    success.add(AuthTrustedHashIndexedDto.CREATOR.createFromParcel(p))
                }
                val errorsSize = p.readInt()
                val errors = ArrayList<AuthTrustedHashIndexedErrorDto>(errorsSize)
                for (i in 0 until errorsSize) {
                    errors.add(AuthTrustedHashIndexedErrorDto.CREATOR.createFromParcel(p))
                }
                return AuthRefreshTrustedHashesResponseDto(success, errors)
            }

            public override fun newArray(size: Int): Array<AuthRefreshTrustedHashesResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
