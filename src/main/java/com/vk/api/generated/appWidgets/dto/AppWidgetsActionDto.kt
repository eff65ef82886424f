/*
 * Carries an app widget action's optional target, type and url, mapped from JSON by Gson, and
 * makes it Parcelable. writeToParcel writes the three strings in order and CREATOR reads them back
 * in that order, so null fields come back as null.
 */
package com.vk.api.generated.appWidgets.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AppWidgetsActionDto(
    @SerializedName("target")
    public val target: String? = null,
    @SerializedName("type")
    public val type: String? = null,
    @SerializedName("url")
    public val url: String? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(target)
        writeString(type)
        writeString(url)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AppWidgetsActionDto> = object :
                Parcelable.Creator<AppWidgetsActionDto> {
            // The reads must follow the target, type, url order used by writeToParcel, or values
            // would end up in the wrong fields.
            public override fun createFromParcel(parcel: Parcel): AppWidgetsActionDto = with(parcel) {
                AppWidgetsActionDto(
                    target = readString(),
                    type = readString(),
                    url = readString()
                )
            }

            public override fun newArray(size: Int): Array<AppWidgetsActionDto?> = arrayOfNulls(size)
        }
    }
}
