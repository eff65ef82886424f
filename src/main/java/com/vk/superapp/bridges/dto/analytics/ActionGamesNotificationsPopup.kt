/*
 * Four analytics constants for a popup: showed, closed by swipe, closed by timeout, and settings
 * opened.
 */
package com.vk.superapp.bridges.dto.analytics

public enum class ActionGamesNotificationsPopup {
    SHOWED,
    CLOSED_BY_SWIPE,
    CLOSED_BY_TIMEOUT,
    SETTINGS_OPENED
}
