package com.vk.superapp.browser.internal.commands.controller

/**
 * The mini-app commands a host may handle itself, by the bridge method they answer.
 */
enum class VkUiCommand {
    ALLOW_MESSAGES_FROM_GROUP,
    ASK_WORKOUT_PERMISSIONS,
    COPY_TEXT,
    EMAIL,
    GET_STEPS,
    GET_STEPS_PERMISSIONS,
    GET_STEPS_STAT,
    GET_WORKOUTS,
    GET_WORKOUT_PERMISSIONS,
    KEEP_SCREEN_ON,
    LEAVE_GROUP,
    PHONE,
    SET_NFT_AVATAR,
    SHOW_LINK_CARD_BOX,
    SHOW_NFT_GOOD_BOX,
    SHOW_NFT_OTP_BOX,
    SHOW_NFT_PAYMENT_BOX,
    UPDATE_FOLLOWERS_MODE,
}
