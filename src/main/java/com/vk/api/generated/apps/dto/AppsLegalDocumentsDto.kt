package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Links to an app's terms and privacy policy.
 */
data class AppsLegalDocumentsDto(
    @SerializedName("terms_url")
    val termsUrl: String? = null,
    @SerializedName("privacy_policy_url")
    val privacyPolicyUrl: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(termsUrl)
        dest.writeValue(privacyPolicyUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsLegalDocumentsDto> = object : Parcelable.Creator<AppsLegalDocumentsDto> {
            override fun createFromParcel(parcel: Parcel): AppsLegalDocumentsDto {
                val loader = AppsLegalDocumentsDto::class.java.classLoader
                return AppsLegalDocumentsDto(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<AppsLegalDocumentsDto?> = arrayOfNulls(size)
        }
    }
}
