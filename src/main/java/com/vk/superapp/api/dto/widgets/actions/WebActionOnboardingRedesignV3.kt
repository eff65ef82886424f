/*
 * Models an onboarding action that carries an optional fallback action, an accessibility label and
 * a type, and passes it through Android Parcels. The Parcel constructor reads the fields in the
 * order writeToParcel writes them, and the CREATOR rebuilds instances from that data.
 */
package com.vk.superapp.api.dto.widgets.actions

import android.os.Parcel
import android.os.Parcelable

data class WebActionOnboardingRedesignV3(
    val fallbackAction: WebAction?,
    val accessibilityLabel: String?,
    val type: String
) : WebAction() {

    /**
     * The fallback is read first, matching the write order, and the type is asserted non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(WebAction::class.java.classLoader),
        parcel.readString(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(fallbackAction, flags)
        parcel.writeString(accessibilityLabel)
        parcel.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebActionOnboardingRedesignV3> = object : Parcelable.Creator<WebActionOnboardingRedesignV3> {
            override fun createFromParcel(parcel: Parcel): WebActionOnboardingRedesignV3 {
                return WebActionOnboardingRedesignV3(parcel)
            }

            override fun newArray(size: Int): Array<WebActionOnboardingRedesignV3?> {
                return arrayOfNulls(size)
            }
        }
    }
}
