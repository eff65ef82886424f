package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

/**
 * Which action to suggest in an app next, whether it is required and what goes with it.
 */
@Parcelize
data class AppsNeedToShowActionResponseDto(
    @SerializedName("type")
    val type: TypeDto? = null,
    @SerializedName("action_type")
    val actionType: String? = null,
    @SerializedName("is_required")
    val isRequired: Boolean? = null,
    @SerializedName("next_action_id")
    val nextActionId: Int? = null,
    @SerializedName("group_id")
    val groupId: UserId? = null,
    @SerializedName("recommended_apps")
    val recommendedApps: List<AppsAppDto>? = null,
) : Parcelable {
    enum class TypeDto(val value: String) {
        @SerializedName("recommend")
        RECOMMEND("recommend"),
        @SerializedName("add_to_main_screen")
        ADD_TO_MAIN_SCREEN("add_to_main_screen"),
        @SerializedName("recommendation_notification")
        RECOMMENDATION_NOTIFICATION("recommendation_notification"),
        @SerializedName("notifications_auto_permission")
        NOTIFICATIONS_AUTO_PERMISSION("notifications_auto_permission"),
        @SerializedName("personal_discount")
        PERSONAL_DISCOUNT("personal_discount"),
        @SerializedName("add_to_community")
        ADD_TO_COMMUNITY("add_to_community"),
        @SerializedName("none")
        NONE("none"),
    }
}
