/*
 * Holds an optional status response where every field defaults to null, so Gson can leave absent
 * JSON keys unset. For each nullable Int, writeToParcel writes a presence flag and then the value
 * only when one exists. The two strings are written directly because Parcel.writeString accepts
 * null and readString returns it. createFromParcel reads the fields back in the same order:
 * status, expiresIn, pollingDelay, faqUrl, domain.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthSetAuthCodeStatusResponseDto(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("expires_in")
    val expiresIn: Int? = null,
    @SerializedName("polling_delay")
    val pollingDelay: Int? = null,
    @SerializedName("faq_url")
    val faqUrl: String? = null,
    @SerializedName("domain")
    val domain: String? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null field writes only 0; status = 5 writes 1 and then 5. For example, status = null,
        // expiresIn = 60 and pollingDelay = null produce the ints 0, 1, 60, 0.
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status)
        }
        if (expiresIn == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(expiresIn)
        }
        if (pollingDelay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pollingDelay)
        }
        dest.writeString(faqUrl)
        dest.writeString(domain)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AuthSetAuthCodeStatusResponseDto> = object :
            Parcelable.Creator<AuthSetAuthCodeStatusResponseDto> {
            // Each argument reads a flag and reads a value only when the flag is nonzero, so any
            // nonzero flag counts as present. Arguments are evaluated left to right, which keeps
            // each flag paired with its own value.
            public override fun createFromParcel(p: Parcel): AuthSetAuthCodeStatusResponseDto =
                AuthSetAuthCodeStatusResponseDto(
                    if (p.readInt() == 0) null else p.readInt(),
                    if (p.readInt() == 0) null else p.readInt(),
                    if (p.readInt() == 0) null else p.readInt(),
                    p.readString(),
                    p.readString()
                )

            public override fun newArray(size: Int): Array<AuthSetAuthCodeStatusResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
