/*
 * Notification kinds, with NONE as an explicit value for no kind.
 */
package ru.pelraro.cloud.ui.settingsRedesign.models.notifications

enum class NotificationsType {
    DISCOUNTS_AND_PROMOTIONS, STORIES, NONE
}
