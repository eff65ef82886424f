package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupsPrimaryBlockSettingsDto(
    @SerializedName("tab")
    val tab: GroupsTabSettingsDto,
    @SerializedName("view_settings")
    val viewSettings: GroupsViewSettingsDto? = null,
    @SerializedName("block_type")
    val blockType: GroupsGroupSettingsPrimaryBlockTypeDto? = null,
    @SerializedName("block_info")
    val blockInfo: GroupsPrimaryBlockSettingsBlockInfoDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        tab.writeToParcel(dest, flags)
        // The flag lets the reader skip the nested read; for example, with viewSettings null the
        // parcel holds the tab data, then 0, then the blockType flag.
        if (viewSettings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            viewSettings.writeToParcel(dest, flags)
        }
        if (blockType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            blockType.writeToParcel(dest, flags)
        }
        if (blockInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            blockInfo.writeToParcel(dest, flags)
        }
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupsPrimaryBlockSettingsDto> {
            override fun createFromParcel(parcel: Parcel) = GroupsPrimaryBlockSettingsDto(
                tab = GroupsTabSettingsDto.CREATOR.createFromParcel(parcel),
                viewSettings = if(parcel.readInt() == 0) null else GroupsViewSettingsDto.CREATOR.createFromParcel(parcel),
                blockType = if(parcel.readInt() == 0) null else GroupsGroupSettingsPrimaryBlockTypeDto.CREATOR.createFromParcel(parcel),
                blockInfo = if(parcel.readInt() == 0) null else GroupsPrimaryBlockSettingsBlockInfoDto.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<GroupsPrimaryBlockSettingsDto?> = arrayOfNulls(size)
        }
    }
}
