/*
 * Holds a catalog payload made of a type, a list of apps and an optional section id. Gson fills
 * these fields from JSON, and Android moves the object as a Parcelable. writeToParcel writes the
 * type, then the app count, then each app, then the section id. createFromParcel reads them back
 * in exactly that order, so a change on one side needs the same change on the other.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AppsMiniappsCatalogItemPayloadAppsDto(
    @SerializedName("type")
    private val type: AppsMiniappsCatalogItemPayloadAppsTypeDto,
    @SerializedName("apps")
    private val apps: List<AppsMiniappsCatalogAppDto>,
    @SerializedName("section_id")
    private val sectionId: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        type.writeToParcel(this, flags)
        // List size first, then each item written directly
        writeInt(apps.size)
        // Items carry no presence flag, which relies on the list's element type being non-null.
        apps.forEach { it.writeToParcel(this, flags) }
        // writeString accepts null itself, and readString returns it back as null, so no separate
        // flag is needed here.
        writeString(sectionId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppsMiniappsCatalogItemPayloadAppsDto) return false
        if (type != other.type) return false
        // List equality compares element by element, so the same apps in a different order make
        // the payloads unequal.
        if (apps != other.apps) return false
        if (sectionId != other.sectionId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + apps.hashCode()
        result = 31 * result + (sectionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppsMiniappsCatalogItemPayloadAppsDto(" +
            "type=$type, " +
            "apps=$apps, " +
            "sectionId=$sectionId" +
            ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogItemPayloadAppsDto> =
            object : Parcelable.Creator<AppsMiniappsCatalogItemPayloadAppsDto> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    val type = AppsMiniappsCatalogItemPayloadAppsTypeDto.CREATOR.createFromParcel(this)
                    // The count sets both the list capacity and the number of reads. For example,
                    // 3 reads three apps, and 0 yields an empty list.
                    val size = readInt()
                    val apps = ArrayList<AppsMiniappsCatalogAppDto>(size)
                    for (i in 0 until size) {
                        apps.add(AppsMiniappsCatalogAppDto.CREATOR.createFromParcel(this))
                    }
                    AppsMiniappsCatalogItemPayloadAppsDto(
                        type = type,
                        apps = apps,
                        sectionId = readString(),
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<AppsMiniappsCatalogItemPayloadAppsDto>(size)
            }
    }
}
