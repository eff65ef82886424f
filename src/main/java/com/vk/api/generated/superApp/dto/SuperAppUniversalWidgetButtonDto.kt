/*
 * Describes a widget button: a required action plus optional title, icon and style, parsed by Gson
 * and passed as a Parcelable. The action goes through writeParcelable, while each optional part
 * gets a presence flag followed by its own writeToParcel, and createFromParcel reads the same
 * sequence back in order.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class SuperAppUniversalWidgetButtonDto(
    @SerializedName("action") private val action: SuperAppUniversalWidgetActionDto,
    @SerializedName("title") private val title: SuperAppUniversalWidgetTextBlockDto? = null,
    @SerializedName("icon") private val icon: SuperAppUniversalWidgetIconDto? = null,
    @SerializedName("style") private val style: SuperAppUniversalWidgetButtonStyleDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // writeParcelable records the concrete class alongside the data, so the reader can
            // rebuild whatever Parcelable type the action is.
            writeParcelable(action, flags)
            // Each optional field costs one int flag; a button with only an icon writes 0, then 1
            // plus the icon, then 0.
            if (title == null) {
                writeInt(0)
            } else {
                writeInt(1)
                title.writeToParcel(this, flags)
            }
            if (icon == null) {
                writeInt(0)
            } else {
                writeInt(1)
                icon.writeToParcel(this, flags)
            }
            if (style == null) {
                writeInt(0)
            } else {
                writeInt(1)
                style.writeToParcel(this, flags)
            }
        }
    }

    public companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetButtonDto> {
        public override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetButtonDto = with(parcel) {
            // This class's loader is passed so the recorded action class can be found; a null
            // result makes the !! throw.
            SuperAppUniversalWidgetButtonDto(
                action = readParcelable<SuperAppUniversalWidgetActionDto>(
                    SuperAppUniversalWidgetButtonDto::class.java.classLoader
                )!!,
                title = if (readInt() == 0) null else SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(this),
                icon = if (readInt() == 0) null else SuperAppUniversalWidgetIconDto.CREATOR.createFromParcel(this),
                style = if (readInt() == 0) null else SuperAppUniversalWidgetButtonStyleDto.CREATOR.createFromParcel(this),
            )
        }

        public override fun newArray(size: Int): Array<SuperAppUniversalWidgetButtonDto?> = arrayOfNulls(size)
    }
}
