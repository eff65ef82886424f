package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupsRecommendedTipsWidgetDto(
    @SerializedName("section_hidden")
    val sectionHidden: Boolean,
    @SerializedName("tips_total")
    val tipsTotal: Int,
    @SerializedName("tips_completed")
    val tipsCompleted: Int,
    @SerializedName("widget_img_url")
    val widgetImgUrl: String,
    @SerializedName("widget_img_url_dark")
    val widgetImgUrlDark: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // sectionHidden is stored as the int 1 or 0 and is read back as true for any nonzero int.
        dest.writeInt(if (sectionHidden) 1 else 0)
        dest.writeInt(tipsTotal)
        dest.writeInt(tipsCompleted)
        dest.writeString(widgetImgUrl)
        dest.writeString(widgetImgUrlDark)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupsRecommendedTipsWidgetDto> {
            override fun createFromParcel(parcel: Parcel) = GroupsRecommendedTipsWidgetDto(
                sectionHidden = parcel.readInt() != 0,
                tipsTotal = parcel.readInt(),
                tipsCompleted = parcel.readInt(),
                widgetImgUrl = requireNotNull(parcel.readString()),
                widgetImgUrlDark = requireNotNull(parcel.readString())
            )

            override fun newArray(size: Int): Array<GroupsRecommendedTipsWidgetDto?> = arrayOfNulls(size)
        }
    }
}
