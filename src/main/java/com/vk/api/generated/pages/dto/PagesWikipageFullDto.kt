/*
 * Holds one wiki page record, with the JSON keys Gson maps given in SerializedName, and lets
 * Android pass that record between components as a Parcel. writeToParcel writes the fields in a
 * fixed order, and WikipageFullDtoCreator.createFromParcel reads them back in that same order.
 * Adding, removing or reordering a field must therefore change both methods together. Nullable
 * BaseBoolIntDto values are preceded by a presence int, while nullable strings and UserId values
 * rely on Parcel's own null handling.
 */
package com.vk.api.generated.pages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.dto.common.id.UserId

/**
 * Parameters without a default are required, and each nullable parameter defaults to null so a
 * caller may leave it out.
 */
data class PagesWikipageFullDto(
    @SerializedName("created")
    val created: Int,
    @SerializedName("edited")
    val edited: Int,
    @SerializedName("group_id")
    val groupId: UserId,
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("view_url")
    val viewUrl: String,
    @SerializedName("views")
    val views: Int,
    @SerializedName("who_can_edit")
    val whoCanEdit: PagesPrivacySettingsDto,
    @SerializedName("who_can_view")
    val whoCanView: PagesPrivacySettingsDto,
    @SerializedName("creator_id")
    val creatorId: UserId? = null,
    @SerializedName("current_user_can_edit")
    val currentUserCanEdit: BaseBoolIntDto? = null,
    @SerializedName("current_user_can_edit_access")
    val currentUserCanEditAccess: BaseBoolIntDto? = null,
    @SerializedName("editor_id")
    val editorId: UserId? = null,
    @SerializedName("html")
    val html: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("parent")
    val parent: String? = null,
    @SerializedName("parent2")
    val parent2: String? = null,
    @SerializedName("owner_id")
    val ownerId: UserId? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(created)
        writeInt(edited)
        // UserId is written as a nested Parcelable, and the reader restores it with this class's
        // class loader.
        writeParcelable(groupId, flags)
        writeInt(id)
        writeString(title)
        writeString(viewUrl)
        writeInt(views)
        // The privacy settings are non-nullable, so they are written inline with no presence
        // marker and read back through PagesPrivacySettingsDto.CREATOR.
        whoCanEdit.writeToParcel(dest, flags)
        whoCanView.writeToParcel(dest, flags)
        writeParcelable(creatorId, flags)
        // The marker 1 means a BaseBoolIntDto follows and 0 means null. For example, a null
        // currentUserCanEdit writes only a single 0, and the reader then returns null without
        // consuming any more data.
        if (currentUserCanEdit != null) {
            writeInt(1)
            currentUserCanEdit.writeToParcel(dest, flags)
        } else {
            writeInt(0)
        }
        if (currentUserCanEditAccess != null) {
            writeInt(1)
            currentUserCanEditAccess.writeToParcel(dest, flags)
        } else {
            writeInt(0)
        }
        writeParcelable(editorId, flags)
        writeString(html)
        writeString(source)
        writeString(url)
        writeString(parent)
        writeString(parent2)
        writeParcelable(ownerId, flags)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PagesWikipageFullDto> = WikipageFullDtoCreator()
    }

    class WikipageFullDtoCreator : Parcelable.Creator<PagesWikipageFullDto> {
        override fun createFromParcel(parcel: Parcel): PagesWikipageFullDto =
            PagesWikipageFullDto(
            created = parcel.readInt(),
            edited = parcel.readInt(),
            groupId = parcel.readParcelable(PagesWikipageFullDto::class.java.classLoader)!!,
            id = parcel.readInt(),
            title = parcel.readString()!!,
            viewUrl = parcel.readString()!!,
            views = parcel.readInt(),
            whoCanEdit = PagesPrivacySettingsDto.CREATOR.createFromParcel(parcel),
            whoCanView = PagesPrivacySettingsDto.CREATOR.createFromParcel(parcel),
            creatorId = parcel.readParcelable(PagesWikipageFullDto::class.java.classLoader),
            currentUserCanEdit = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            currentUserCanEditAccess = if (parcel.readInt() == 0) null else BaseBoolIntDto.CREATOR.createFromParcel(parcel),
            editorId = parcel.readParcelable(PagesWikipageFullDto::class.java.classLoader),
            html = parcel.readString(),
            source = parcel.readString(),
            url = parcel.readString(),
            parent = parcel.readString(),
            parent2 = parcel.readString(),
            ownerId = parcel.readParcelable(PagesWikipageFullDto::class.java.classLoader)
        )

        /**
         * Supplies typed arrays when a Parcel reads a list or array of these objects.
         */
        override fun newArray(size: Int): Array<PagesWikipageFullDto?> = arrayOfNulls(size)
    }
}
