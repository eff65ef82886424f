/*
 * Lists the primary block kinds a group's settings can name. Gson maps each lowercase JSON string
 * to a constant through SerializedName, and a Parcel carries a constant by its Kotlin name.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class GroupsGroupSettingsPrimaryBlockTypeDto(private val `value`: String) : Parcelable {
    @SerializedName("disabled")
    DISABLED("disabled"),

    @SerializedName("market")
    MARKET("market"),

    @SerializedName("services")
    SERVICES("services"),

    @SerializedName("channel")
    CHANNEL("channel"),

    @SerializedName("donut")
    DONUT("donut"),

    @SerializedName("menu")
    MENU("menu"),

    @SerializedName("widget")
    WIDGET("widget"),

    @SerializedName("audios")
    AUDIOS("audios");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the Kotlin constant name such as MARKET, not the lowercase JSON string, because
        // createFromParcel resolves it with valueOf, which throws on an unknown name.
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<GroupsGroupSettingsPrimaryBlockTypeDto> {
        override fun createFromParcel(parcel: Parcel): GroupsGroupSettingsPrimaryBlockTypeDto =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<GroupsGroupSettingsPrimaryBlockTypeDto?> {
            return arrayOfNulls(size)
        }
    }
}
