/*
 * Notification toggles, each with a string resource ID label.
 */
package ru.pelraro.cloud.ui.settings_redesign.models.notifications

import settingsitems.SettingsTumblerType
import ru.pelraro.cloud.R

/**
 * DISCOUNTS_AND_PROMOTIONS and STORIES share names with NotificationsType constants, but the two
 * enums are separate types with no conversion between them.
 */
enum class NotificationsTumblerType(val title: Int): SettingsTumblerType {
    FILES_DOWNLOAD(R.string.notifications_files_downloading),
    FILES_UPLOAD(R.string.notifications_files_uploading),
    DISCOUNTS_AND_PROMOTIONS(R.string.notifications_discounts_and_promotions),
    STORIES(R.string.notifications_stories),
    MAIL_COUNTER(R.string.settings_notifications_mail_counter)
}
