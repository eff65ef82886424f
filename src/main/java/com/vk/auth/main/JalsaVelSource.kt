package com.vk.auth.main

/**
 * Where a sign-in came from. Stored by ordinal in bundles: keep the order.
 */
enum class JalsaVelSource {
    FAST_LOGIN,
    BY_LOGIN,
    SILENT_LOGIN,
    ADDITIONAL_OAUTH,
    INTERNAL,
    BY_PHONE,
    BY_GRAY_LINK,
    AUTOLOGIN,
    REGISTRATION,
    BY_WHITE_LINK,
    BY_OAUTH,
    BY_MAX_MESSENGER,
    BY_MAX_CODE,
    BY_ECOSYSTEM_PUSH,
    QR_WEB_TO_APP,
    QR_APP_TO_APP,
    BY_VKID,
    BY_PASSKEY,
    BY_EMAIL,
    BUTTON,
    BY_OFFICIAL_MESSENGER,
}
