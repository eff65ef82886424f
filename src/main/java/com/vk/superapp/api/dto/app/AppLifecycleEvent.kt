package com.vk.superapp.api.dto.app

/**
 * A mini app's lifecycle moment reported to the server with its action suggestion.
 */
enum class AppLifecycleEvent {
    ON_START,
    ON_CLOSE
}
