/*
 * Carries one catalog activity entry, mapped from JSON by Gson through the serialized names, and
 * flattens it into an Android Parcel and back. writeToParcel and
 * ActivityItemCreator.createFromParcel must keep the same field order: two strings, the icon list,
 * the badge, then a presence flag and the app ID.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

/**
 * @param activityId - ID действия
 * @param name - Название действия
 * @param icon - Иконка действия
 * @param badge - Бейдж
 * @param appId - ID приложения
 */
data class AppsCatalogActivityItemDto(
    @SerializedName("activity_id")
    val activityId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val icon: List<BaseImageDto>,
    @SerializedName("badge")
    val badge: String? = null,
    @SerializedName("app_id")
    val appId: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(activityId)
        writeString(name)
        // Size first, then each icon with its class name
        writeInt(icon.size)
        // writeParcelable stores each icon's class name, so the reader uses readParcelable with
        // this class's loader and asserts every icon it reads is non-null.
        icon.forEach { writeParcelable(it, flags) }
        writeString(badge)
        // The nullable Int is encoded as a flag: null writes only 0, while 7 writes 1 then 7, and
        // the reader checks the flag before it reads a second Int.
        if (appId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(appId)
        }
    }

    class ActivityItemCreator : Parcelable.Creator<AppsCatalogActivityItemDto> {
        override fun createFromParcel(source: Parcel): AppsCatalogActivityItemDto = AppsCatalogActivityItemDto(
                activityId = source.readString()!!,
                name = source.readString()!!,
                icon = source.readInt().let { size ->
                    ArrayList<BaseImageDto>(size).apply {
                        // The list is presized to the count read first, so a count of 0 gives an
                        // empty list and reads no icons.
                        repeat(size) {
                            add(source.readParcelable<BaseImageDto>(AppsCatalogActivityItemDto::class.java.classLoader)!!)
                        }
                    }
                },
                badge = source.readString(),
                appId = if (source.readInt() == 0) null else source.readInt()
        )

        override fun newArray(size: Int): Array<AppsCatalogActivityItemDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsCatalogActivityItemDto> = ActivityItemCreator()
    }
}
