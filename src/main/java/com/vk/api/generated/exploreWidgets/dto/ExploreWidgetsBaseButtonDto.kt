/*
 * Holds a button's required action and optional title, icon and style, mapped from JSON keys by
 * Gson, and carries it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order (action, title, icon, style),
 * because a Parcel is read by position, not by name.
 */
package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.exploreStyles.dto.ExploreStylesStyleBaseButtonDto

data class ExploreWidgetsBaseButtonDto(
    @SerializedName("action")
    val action: ExploreWidgetsBaseActionDto,
    @SerializedName("title")
    val title: ExploreWidgetsBaseTextDto? = null,
    @SerializedName("icon")
    val icon: ExploreWidgetsBaseIconDto? = null,
    @SerializedName("style")
    val style: ExploreStylesStyleBaseButtonDto? = null,
) : Parcelable {
    // Optional fields are written as a presence flag (0/1) followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The action goes through writeParcelable, which stores its class name so readParcelable
        // can rebuild it with a class loader. The optional fields skip that and are written raw,
        // so their readers call each type's CREATOR directly.
        writeParcelable(action, flags)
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
    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreWidgetsBaseButtonDto> =
            object : Parcelable.Creator<ExploreWidgetsBaseButtonDto> {
                override fun createFromParcel(parcel: Parcel): ExploreWidgetsBaseButtonDto {
                    // Each readInt consumes one presence flag: 0 gives null, and any other value
                    // means the nested object's data follows. For a button with only a title, the
                    // parcel holds the action, then 1 and the title, then 0, then 0. The !! throws
                    // if the action slot held null.
                    return ExploreWidgetsBaseButtonDto(
                        action = parcel.readParcelable(ExploreWidgetsBaseButtonDto::class.java.classLoader)!!,
                        title = if (parcel.readInt() == 0) null else ExploreWidgetsBaseTextDto.CREATOR.createFromParcel(parcel),
                        icon = if (parcel.readInt() == 0) null else ExploreWidgetsBaseIconDto.CREATOR.createFromParcel(parcel),
                        style = if (parcel.readInt() == 0) null else ExploreStylesStyleBaseButtonDto.CREATOR.createFromParcel(parcel),
                    )
                }
                override fun newArray(size: Int): Array<ExploreWidgetsBaseButtonDto?> = arrayOfNulls(size)
            }
    }
}
