/*
 * Notification categories, with NONE as an explicit no-category value.
 */
package ru.pelraro.cloud.ui.settings_redesign.models.notifications

enum class NotificationsType {
    DISCOUNTS_AND_PROMOTIONS,
    STORIES,
    NONE
}
