package com.vk.superapp.browser_events

/**
 * App-level events of the mini-app browser, posted on the app's event bus (events2.AppEventBus).
 */
enum class VkAppEvent {
    /** A mini app was added to or removed from the favourites. */
    VK_APP_FAVORITE_STATUS_CHANGED,
}
