/*
 * Holds two required strings, text and webview_url. Gson reads them from JSON, and they are
 * written to and read from a Parcel in the same order.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param text - Текст
 */
public data class SuperAppWidgetActionButtonDto(
    @SerializedName("text")
    private val text: String,
    @SerializedName("webview_url")
    private val webviewUrl: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // text goes first and webviewUrl second. The reader's named arguments are evaluated in the
        // order they are written, so they take the strings back in this same order.
        dest.writeString(text)
        dest.writeString(webviewUrl)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SuperAppWidgetActionButtonDto> =
                object : Parcelable.Creator<SuperAppWidgetActionButtonDto> {
            // Both strings are non-null fields, so the !! throws if the parcel holds a null string
            // in either position.
            override fun createFromParcel(parcel: Parcel): SuperAppWidgetActionButtonDto =
                    SuperAppWidgetActionButtonDto(
                text = parcel.readString()!!,
                webviewUrl = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<SuperAppWidgetActionButtonDto?> =
                    arrayOfNulls(size)
        }
    }
}
