package com.vk.auth.restore

/** The screen a restore was started from, reported with the restore request. */
enum class RestoreNavValue {
    AUTH_SCREEN,
    LOGIN_PASSWORD_SCREEN,
    REG_SCREEN,
    REG_EDU_SCREEN,
    AUTH_SERVICE_EXTENDED_ACCESS_TOKEN_SCREEN,
    AUTH_SERVICE_EXTENDED_SILENT_TOKEN_SCREEN,
}
