package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The kind of an app.
 */
enum class AppsAppTypeDto(val value: String) : Parcelable {
    @SerializedName("app")
    APP("app"),
    @SerializedName("game")
    GAME("game"),
    @SerializedName("site")
    SITE("site"),
    @SerializedName("standalone")
    STANDALONE("standalone"),
    @SerializedName("vk_app")
    VK_APP("vk_app"),
    @SerializedName("community_app")
    COMMUNITY_APP("community_app"),
    @SerializedName("html5_game")
    HTML5_GAME("html5_game"),
    @SerializedName("mini_app")
    MINI_APP("mini_app");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppTypeDto> = object : Parcelable.Creator<AppsAppTypeDto> {
            override fun createFromParcel(parcel: Parcel): AppsAppTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AppsAppTypeDto?> = arrayOfNulls(size)
        }
    }
}
