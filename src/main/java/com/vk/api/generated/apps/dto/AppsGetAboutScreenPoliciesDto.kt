package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Links to an app's terms and privacy policy for its about screen.
 */
data class AppsGetAboutScreenPoliciesDto(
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
        val CREATOR: Parcelable.Creator<AppsGetAboutScreenPoliciesDto> = object : Parcelable.Creator<AppsGetAboutScreenPoliciesDto> {
            override fun createFromParcel(parcel: Parcel): AppsGetAboutScreenPoliciesDto {
                val loader = AppsGetAboutScreenPoliciesDto::class.java.classLoader
                return AppsGetAboutScreenPoliciesDto(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<AppsGetAboutScreenPoliciesDto?> = arrayOfNulls(size)
        }
    }
}
