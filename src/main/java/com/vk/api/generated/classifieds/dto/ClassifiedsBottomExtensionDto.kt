/*
 * Carries an optional text and two optional link buttons, filled from JSON by Gson through the
 * serialized names and passed between Android components in a Parcel. writeToParcel and CREATOR
 * must handle the fields in the same order: text, button, closeButton.
 */
package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseLinkButtonDto

data class ClassifiedsBottomExtensionDto(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("button")
    val button: BaseLinkButtonDto? = null,
    @SerializedName("close_button")
    val closeButton: BaseLinkButtonDto? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(text)
            // writeParcelable accepts null, so an absent button needs no separate presence flag,
            // unlike values written inline.
            writeParcelable(button, flags)
            writeParcelable(closeButton, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedsBottomExtensionDto> = object :
            Parcelable.Creator<ClassifiedsBottomExtensionDto> {
            override fun createFromParcel(parcel: Parcel) = ClassifiedsBottomExtensionDto(
                text = parcel.readString(),
                button = parcel.readParcelable(ClassifiedsBottomExtensionDto::class.java.classLoader),
                closeButton = parcel.readParcelable(ClassifiedsBottomExtensionDto::class.java.classLoader),
            )

            override fun newArray(size: Int) = arrayOfNulls<ClassifiedsBottomExtensionDto>(size)
        }
    }
}
