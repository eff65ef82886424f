/*
 * Holds a catalog header with a required title and an optional subtitle, button and additional
 * button. Gson fills these fields from JSON keys, and Android passes the object between components
 * as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order: title, subtitle, button, additionalButton. Each optional field is preceded by an int flag
 * that says whether it is present. equals, hashCode and toString all work on the same four fields
 * by value.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseButtonDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseTextDto

class AppsMiniappsCatalogItemHeaderDto(
    @SerializedName("title")
    private val title: ExploreWidgetsBaseTextDto,
    @SerializedName("subtitle")
    private val subtitle: ExploreWidgetsBaseTextDto? = null,
    @SerializedName("button")
    private val button: ExploreWidgetsBaseButtonDto? = null,
    @SerializedName("additional_button")
    private val additionalButton: ExploreWidgetsBaseButtonDto? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        title.writeToParcel(this, flags)
        // Writes 0 for a missing subtitle, or 1 followed by the subtitle. createFromParcel reads
        // this flag to decide whether to build the object, so each flag must stay paired with its
        // nested write.
        if (subtitle == null) {
            writeInt(0)
        } else {
            writeInt(1)
            subtitle.writeToParcel(this, flags)
        }
        if (button == null) {
            writeInt(0)
        } else {
            writeInt(1)
            button.writeToParcel(this, flags)
        }
        if (additionalButton == null) {
            writeInt(0)
        } else {
            writeInt(1)
            additionalButton.writeToParcel(this, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppsMiniappsCatalogItemHeaderDto) return false
        // Each comparison uses the nested DTO's own equals, and a null field only matches a null
        // field.
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (button != other.button) return false
        if (additionalButton != other.additionalButton) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null field adds 0. With all three optional fields null, the hash is 29791 times the
        // title's hash (31·31·31), wrapping on Int overflow.
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (additionalButton?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppsMiniappsCatalogItemHeaderDto(" +
            "title=$title, " +
            "subtitle=$subtitle, " +
            "button=$button, " +
            "additionalButton=$additionalButton" +
            ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemHeaderDto> =
            object : Parcelable.Creator<AppsMiniappsCatalogItemHeaderDto> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    AppsMiniappsCatalogItemHeaderDto(
                        title = ExploreWidgetsBaseTextDto.CREATOR.createFromParcel(this),
                        subtitle = if (readInt() == 0) null else ExploreWidgetsBaseTextDto.CREATOR.createFromParcel(this),
                        button = if (readInt() == 0) null else ExploreWidgetsBaseButtonDto.CREATOR.createFromParcel(this),
                        additionalButton = if (readInt() == 0) null else ExploreWidgetsBaseButtonDto.CREATOR.createFromParcel(this),
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<AppsMiniappsCatalogItemHeaderDto>(size)
            }
    }
}
