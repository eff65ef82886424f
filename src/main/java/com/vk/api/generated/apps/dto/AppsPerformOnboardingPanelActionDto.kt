/*
 * Two panel actions, hide and show, that Gson reads from their lowercase JSON strings and that
 * pass through a Parcel as the constant's name.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class AppsPerformOnboardingPanelActionDto(private val `value`: String) : Parcelable {
    @SerializedName(value = "hide")
    HIDE("hide"),

    @SerializedName(value = "show")
    SHOW("show"),
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The constant name, such as HIDE, is written rather than the lowercase value, because
        // createFromParcel rebuilds the constant with valueOf, which matches names only.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsPerformOnboardingPanelActionDto> =
            object : Parcelable.Creator<AppsPerformOnboardingPanelActionDto> {
                override fun createFromParcel(parcel: Parcel): AppsPerformOnboardingPanelActionDto =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<AppsPerformOnboardingPanelActionDto?> = arrayOfNulls(size)
            }
    }
}
