/*
 * Notification toggles, each with a string resource ID as its title.
 */
package ru.pelraro.cloud.ui.settingsRedesign.models.notifications

import menu.items2.SettingsTumblerId
import ru.pelraro.cloud.R

/**
 * Each constant is typed as SettingsTumblerId, so code that accepts that interface can take any of
 * these toggles along with other toggle enums.
 */
enum class NotificationsTumblerType(val title: Int): SettingsTumblerId {
    FILES_DOWNLOAD(R.string.settings_download_news),
    FILES_UPLOAD(R.string.settings_upload_news),
    DISCOUNTS_AND_PROMOTIONS(R.string.settings_discounts_and_promotions),
    STORIES(R.string.settings_stories),
    MAIL_COUNTER(R.string.setting_mail_counter)
}
