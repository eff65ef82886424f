/*
 * Carries three optional Boolean flags that Gson reads from the ok_ru, dev_ok_ru and mail_ru keys,
 * and moves them through an Android Parcel. Each flag is written as a presence int and then, only
 * when present, a value int. CREATOR reads the same pairs in the same field order. Because the
 * layout has a variable length, reordering or skipping a field on one side misaligns every later
 * read.
 */
package com.vk.api.generated.settings.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param okRu - ok_ru
 * @param devOkRu - dev_ok_ru
 * @param mailRu - mail_ru
 */
public data class SettingsOAuthServicesResponseDto(
    @SerializedName("ok_ru")
    private val okRu: Boolean? = null,
    @SerializedName("dev_ok_ru")
    private val devOkRu: Boolean? = null,
    @SerializedName("mail_ru")
    private val mailRu: Boolean? = null
) : Parcelable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: okRu = true writes 1, 1, while okRu = null writes only 0. A false flag (1, 0)
        // therefore stays distinct from a missing one.
        if (okRu == null) dest.writeInt(0) else {
            val item = okRu
            dest.writeInt(1)
            dest.writeInt(if (item) 1 else 0)
        }
        if (devOkRu == null) dest.writeInt(0) else {
            val item = devOkRu
            dest.writeInt(1)
            dest.writeInt(if (item) 1 else 0)
        }
        if (mailRu == null) dest.writeInt(0) else {
            val item = mailRu
            dest.writeInt(1)
            dest.writeInt(if (item) 1 else 0)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SettingsOAuthServicesResponseDto> = object :
                Parcelable.Creator<SettingsOAuthServicesResponseDto> {
            public override fun createFromParcel(parcel: Parcel): SettingsOAuthServicesResponseDto =
                    SettingsOAuthServicesResponseDto(
                    okRu = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    devOkRu = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    mailRu = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )

            public override fun newArray(size: Int): Array<SettingsOAuthServicesResponseDto?> =
                    arrayOfNulls(size)
        }
    }
}
