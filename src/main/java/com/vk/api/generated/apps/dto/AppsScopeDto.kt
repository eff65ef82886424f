package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A right an app asks for, with its description and icon.
 */
data class AppsScopeDto(
    @SerializedName("name")
    val scope: ScopeDto,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("icon_name")
    val iconName: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    enum class ScopeDto(
        val value: String
    ) : Parcelable {
        @SerializedName("notify")
        NOTIFY("notify"),
        @SerializedName("friends")
        FRIENDS("friends"),
        @SerializedName("photos")
        PHOTOS("photos"),
        @SerializedName("audio")
        AUDIO("audio"),
        @SerializedName("video")
        VIDEO("video"),
        @SerializedName("stories")
        STORIES("stories"),
        @SerializedName("pages")
        PAGES("pages"),
        @SerializedName("status")
        STATUS("status"),
        @SerializedName("notes")
        NOTES("notes"),
        @SerializedName("messages")
        MESSAGES("messages"),
        @SerializedName("wall")
        WALL("wall"),
        @SerializedName("ads")
        ADS("ads"),
        @SerializedName("offline")
        OFFLINE("offline"),
        @SerializedName("docs")
        DOCS("docs"),
        @SerializedName("groups")
        GROUPS("groups"),
        @SerializedName("notifications")
        NOTIFICATIONS("notifications"),
        @SerializedName("stats")
        STATS("stats"),
        @SerializedName("email")
        EMAIL("email"),
        @SerializedName("market")
        MARKET("market"),
        @SerializedName("phone")
        PHONE("phone");

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ScopeDto> = object : Parcelable.Creator<ScopeDto> {
                override fun createFromParcel(parcel: Parcel): ScopeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<ScopeDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        scope.writeToParcel(dest, flags)
        dest.writeString(description)
        dest.writeString(iconName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsScopeDto> = object : Parcelable.Creator<AppsScopeDto> {
            override fun createFromParcel(parcel: Parcel): AppsScopeDto = AppsScopeDto(
                scope = ScopeDto.CREATOR.createFromParcel(parcel),
                description = parcel.readString(),
                iconName = parcel.readString(),
            )

            override fun newArray(size: Int): Array<AppsScopeDto?> = arrayOfNulls(size)
        }
    }
}
