package com.vk.superapp.api.internal.requests.app

import com.vk.external.miniapp.net.app.WebApiApplication

/**
 * The answer of apps.needToShowAction for a mini app: the action to suggest ([nextActionType], with
 * the raw [type] string of the response), whether it must be shown, and the group or apps it
 * refers to.
 */
data class AddActionSuggestion(
    val isRequired: Boolean,
    val hasNextAction: Boolean,
    val nextActionId: Long,
    val nextActionType: Action,
    val type: String,
    val groupId: Long?,
    val recommendedApps: List<WebApiApplication>?,
) {

    /** A suggested action; [value] is its name in the API's response. */
    enum class Action(val value: String) {
        RECOMMEND("recommend"),
        ADD_TO_MAIN_SCREEN("add_to_main_screen"),
        RECOMMENDATION_FROM_NOTIFICATION("recommendation_notification"),
        NOTIFICATIONS_AUTO_PERMISSION("notifications_auto_permission"),
        PERSONAL_DISCOUNT("personal_discount"),
        ADD_TO_COMMUNITY("add_to_community"),
        NONE("none"),
    }
}
