package com.vk.superapp.bridges

/**
 * Reasons a user session can end.
 */
public enum class LogoutReason {
    VK_UI,
    USER,
    USER_BANNED,
    USER_DEACTIVATED,
    AT_EXPIRED,
    PHONE_VALIDATION_DECLINED,
    MULTIACCOUNT_LOGOUT,
    // User has tapped "Log out" for drop account.
    DROP_ACCOUNT_TAP
}
