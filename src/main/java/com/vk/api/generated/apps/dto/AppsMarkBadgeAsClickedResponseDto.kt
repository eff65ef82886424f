/*
 * Carries the single optional notification badge type returned after a badge is marked as clicked,
 * and parcels it so the result can move between Android components.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AppsMarkBadgeAsClickedResponseDto(
    @SerializedName("notification_badge_type")
    public val notificationBadgeType: AppsAppNotificationBadgeTypeDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        // writeParcelable records the value's class name before its contents and also handles
        // null, so no separate presence flag is needed here.
        writeParcelable(notificationBadgeType, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AppsMarkBadgeAsClickedResponseDto> = MarkBadgeCreator()
    }

    public class MarkBadgeCreator : Parcelable.Creator<AppsMarkBadgeAsClickedResponseDto> {
        override fun createFromParcel(parcel: Parcel): AppsMarkBadgeAsClickedResponseDto =
            AppsMarkBadgeAsClickedResponseDto(
                notificationBadgeType = parcel.readParcelable(
                    AppsMarkBadgeAsClickedResponseDto::class.java.classLoader,
                ),
            )

        override fun newArray(size: Int): Array<AppsMarkBadgeAsClickedResponseDto?> = arrayOfNulls(size)
    }
}
