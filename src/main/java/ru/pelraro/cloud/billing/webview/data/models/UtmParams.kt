/*
 * Carries four UTM values between Android components as a Parcelable. Each value passes through
 * QueryParamCleaner.stripQueryDelimiters when written, but is read back as stored, so the read
 * order must match the write order.
 */
package ru.pelraro.cloud.billing.webview.data.models

import android.os.Parcel
import android.os.Parcelable
import app.billing.resources.QueryParamCleaner

/**
 * Defaults apply only to direct construction; unparcelling passes whatever readString returns,
 * including null.
 */
data class UtmParams(
    val utmSource: String? = "cloud_and",
    val utmMedium: String? = "webview_tariffs_quota_landing",
    val utmCampaign: String? = null,
    val utmTerm: String? = ""
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them: source, medium, campaign, term.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(QueryParamCleaner.stripQueryDelimiters(utmSource))
        parcel.writeString(QueryParamCleaner.stripQueryDelimiters(utmMedium))
        parcel.writeString(QueryParamCleaner.stripQueryDelimiters(utmCampaign))
        parcel.writeString(QueryParamCleaner.stripQueryDelimiters(utmTerm))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UtmParams> {
        override fun createFromParcel(parcel: Parcel): UtmParams {
            return UtmParams(parcel)
        }

        override fun newArray(size: Int): Array<UtmParams?> {
            return arrayOfNulls(size)
        }
    }
}
