/*
 * Gathers the sidebar menu's helpers: storage and user figures read from the shared CloudSettings
 * instance, plus navigation actions that start screens or the mail app and send analytics events.
 * The quota readers treat the total and used quota as a pair: each check needs both to be
 * non-null, and a missing value gives 0, an empty string or false. Navigation methods take the
 * calling Activity, start the target screen from it and report the click to Analytics and
 * AnalyticsEvents. The object holds no mutable state of its own, so every call reads the current
 * settings again.
 */
package ru.pelraro.cloud.ui.menu_redesign

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsEvents
import ru.pelraro.cloud.auth_problems.ui.emergency_auth.AuthProblemsOnBoardingActivity
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.promotion.PromotionActivity
import ru.pelraro.cloud.ui.outerlink.deeplink.DeeplinkFeatureGate
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.sidebar.SidebarManager
import ru.pelraro.cloud.ui.stats.auth.AuthAppLauncher
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.OtherAppsActivity
import ru.pelraro.cloud.ui.views.RecyclerbinActivity
import ru.pelraro.cloud.ui.views.SharedAccessActivity
import ru.pelraro.cloud.ui.views.UploadingActivity
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.FileNameUtils
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.cloud.utils.UserNameFormatter
import tariffs.PromoTariffs
import tracking.AnalyticsTracker

/**
 * Настраиваем пункты меню
 */
object MenuHelper {

    // region Constants

    private val prefs = CloudSettings.getInstance()

    // endregion

    // region Storage Info

    /**
     * Проверяет, является ли это ограниченным доступом
     */
    fun isLimitedAccess(): Boolean {
        // True only when the account is neither paid nor marked unlimited; either flag alone lifts
        // the limit.
        return !prefs.isPaidAccount() && !prefs.hasUnlimitedAccess()
    }

    /**
     * Получает текст свободного места
     */
    fun getFreeSpaceText(context: Context?): String {
        val totalSpace = prefs.getTotalQuota()?.toLong()
        val usedSpace = prefs.getUsedQuota()?.toLong()
        // If either quota is missing, free space is 0. Example: total 100 GB and used 30 GB give
        // 70 GB. Used above total gives a negative value.
        val freeSpace = if (totalSpace != null && usedSpace != null) totalSpace - usedSpace else 0L

        // A null context yields an empty string, but the quotas are still read first.
        return if (context != null) {
            formatSize(context, freeSpace)
        } else {
            ""
        }
    }

    /**
     * Проверяет, осталось ли в хранилище не больше 2 ГБ свободного места
     */
    fun isStorageFull(): Boolean {
        val totalSpace = prefs.getTotalQuota()?.toLong()
        val usedSpace = prefs.getUsedQuota()?.toLong()
        // 2147483648 bytes is 2 GiB. Example: total 10 GiB and used 8.5 GiB give 8.5 ≥ 8, so true.
        // A missing quota gives false.
        return totalSpace != null && usedSpace != null && usedSpace >= totalSpace - 2147483648L
    }

    /**
     * Получает ID пользователя как строку
     */
    fun getUserIdString(): String {
        // Without a stored user id the result is an empty string, not "0".
        return if (prefs.hasUserId()) {
            prefs.getUserId().toString()
        } else {
            ""
        }
    }

    fun getTotalSpaceText(context: Context?): String {
        return if (context != null) {
            val totalSpace = prefs.getTotalQuota()?.toLong() ?: 0L
            formatSize(context, totalSpace)
        } else {
            ""
        }
    }

    /**
     * Получает процент использования хранилища
     */
    fun getUsagePercent(): Int {
        val totalSpace = prefs.getTotalQuota()?.toLong() ?: 0L
        val usedSpace = prefs.getUsedQuota()?.toLong() ?: 0L
        // Integer division truncates, so used 999 of 1000 gives 99. The result is not capped: used
        // 1500 of 1000 gives 150. A zero or missing total returns 0, which also avoids division by
        // zero.
        return if (totalSpace > 0) {
            ((usedSpace * 100) / totalSpace).toInt()
        } else {
            0
        }
    }

    /**
     * Получает текст использованного места
     */
    fun getUsedSpaceText(context: Context?): String {
        return if (context != null) {
            val usedSpace = prefs.getUsedQuota()?.toLong() ?: 0L
            formatSize(context, usedSpace)
        } else {
            ""
        }
    }

    // endregion

    // region User Info

    /**
     * Получает отображаемое имя пользователя
     */
    fun getUserDisplayName(): String {
        // UserNameFormatter chooses between the login and the email, and either one may be null.
        return UserNameFormatter.format(prefs.getLogin(), prefs.getEmail())
    }

    /**
     * Получает email пользователя
     */
    fun getUserEmail(): String {
        // A missing email becomes an empty string, so callers never receive null.
        return prefs.getEmail() ?: ""
    }

    /**
     * Проверяет, есть ли информация о квоте
     */
    fun hasQuotaInfo(): Boolean {
        // The same both-present condition guards isStorageFull, isOverQuota and the free-space
        // calculation.
        return prefs.getTotalQuota() != null && prefs.getUsedQuota() != null
    }

    fun openAuthProblems(activity: Activity) {
        activity.startActivity(
            Intent(
                activity,
                AuthProblemsOnBoardingActivity::class.java
            )
        )
    }

    // endregion

    // region Avatar Actions

    /**
     * Создает обработчик клика по аватару
     */
    fun createAvatarClickAction(activity: Activity): () -> Unit {
        // The lambda keeps a reference to the activity, and the sidebar is shown each time the
        // lambda is invoked, not when it is created.
        return {
            SidebarManager.show(activity)
        }
    }

    // endregion

    // region Navigation Actions

    /**
     * Переход к почте
     */
    fun openMailApp(activity: Activity) {
        AnalyticsEvents.menuItemClicked("pelraro.ru")
        val referrer = "ru.pelraro.cloud"
        // The stored login and the app's own package name are placed into the mail app's auth URL
        // as query parameters.
        val url =
            "rumailmailapp://auth?login=${CloudSettings.getInstance().getLogin()}&referrer=$referrer"
        val isInstalled = AuthAppLauncher.getInstance().isInstalled(activity)
        // When the mail app is not installed, the click is reported with true and the same URL is
        // passed to the installer.
        if (!isInstalled) {
            Analytics.mailAppClick(true)
            AuthAppLauncher.getInstance().install(activity, url)
        } else {
            val launchMailAppIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Restricting the intent to the mail app's package keeps the VIEW URL from resolving
            // to any other handler.
            launchMailAppIntent.setPackage(AuthAppLauncher.getInstance().getPackageName())

            val resInfo = activity.packageManager?.queryIntentActivities(launchMailAppIntent, 0)
            // Only an empty, non-null query result counts as missing. A null package manager
            // leaves resInfo null, and the launch intent is started anyway.
            val mailAppMissing = (resInfo != null && resInfo.isEmpty())
            Analytics.mailAppClick(false)
            if (mailAppMissing) {
                // The installed app cannot handle the URL, so the launcher's fallback intent is
                // started instead.
                activity.startActivity(AuthAppLauncher.getInstance().getFallbackIntent(activity))
            } else {
                activity.startActivity(launchMailAppIntent)
            }
        }

    }

    /**
     * Переход к промоакциям
     */
    fun openPromotions(context: Context, track: Boolean = false) {
        // The sidebar promo event is sent only when the caller asks for it, but the menu event on
        // the following lines is always sent.
        if (track) {
            Analytics.getInstance().sidebarPromoClick()
        }
        PromotionActivity.start(context, Bundle())
        AnalyticsEvents.menuItemClicked("tariff_and_promo")
    }

    /**
     * Переход к настройкам
     */
    fun openSettings(activity: Activity) {
        AnalyticsEvents.menuItemClicked("settings")
        Analytics.getInstance().sidebarSettingsClick()
        (activity as? MainActivity)?.let {
            SettingsActivity.start(it)
        }
    }

    /**
     * Переход к апгрейду тарифа
     */
    fun openUpgrade(activity: Activity) {
        // Paid accounts produce no events. Otherwise the sidebar is tracked first, and the menu
        // item name comes from PromoTariffs.
        if (!prefs.isPaidAccount()) {
            trackSidebar(activity)
            Analytics.getInstance().sidebarUpgradeClick()
            AnalyticsEvents.menuItemClicked(PromoTariffs.menuItemName())
        }
    }

    /**
     * Переход к другим приложениям
     */
    fun openOtherApps(activity: Activity) {
        val intent = Intent(activity, OtherAppsActivity::class.java)
        activity.startActivity(intent)
        Analytics.getInstance().sidebarOtherAppsClick()
        AnalyticsEvents.menuItemClicked("other apps")
    }

    /**
     * Переход к корзине
     */
    fun openTrash(activity: Activity) {
        Analytics.getInstance().sidebarTrashClick()
        AnalyticsEvents.menuItemClicked("trash")
        val intent = Intent(activity, RecyclerbinActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Переход к общему доступу
     */
    fun openSharedAccess(activity: Activity) {
        Analytics.getInstance().sidebarSharedAccessClick()
        AnalyticsEvents.menuItemClicked("shared access")
        // The path extra is always set, here to an empty string.
        val intent = Intent(activity, SharedAccessActivity::class.java).apply {
            putExtra(SharedAccessActivity.EXTRA_PATH, "")
        }
        activity.startActivity(intent)
    }

    /**
     * Переход к загрузкам
     */
    fun openUploads(activity: Activity) {
        Analytics.getInstance().sidebarUploadsClick()
        AnalyticsEvents.menuItemClicked("uploads")
        UploadingActivity.start(activity)
    }

    // endregion

    // region Utility Methods

    /**
     * Проверяет, превышена ли квота
     */
    fun isOverQuota(): Boolean {
        val totalSpace = prefs.getTotalQuota()?.toLong()
        val usedSpace = prefs.getUsedQuota()?.toLong()
        // True only when used strictly exceeds total. Used equal to total is not over quota,
        // whereas isStorageFull is already true 2 GiB earlier.
        return totalSpace != null && usedSpace != null && totalSpace - usedSpace < 0
    }

    /**
     * Форматирует размер
     */
    fun formatSize(context: Context, size: Long): String {
        // Every size string in the menu goes through this one conversion, so changing it changes
        // all the quota texts together.
        return FileNameUtils.convertFileSizeToString(context, 3, size)
    }

    /**
     * Отслеживает показ сайдбара
     */
    private fun trackSidebar(activity: Activity) {
        AnalyticsTracker.track(activity, "none", "Sidebar", null, true, false)
    }

    fun isSocialAccount(): Boolean {
        // The feature gate is checked first, so the auth info is read only when the gate is on.
        // Only Facebook and Google auth types count.
        return DeeplinkFeatureGate.isEnabled() && (
                prefs.getAuthInfo().getAuthType() == AuthInfo.AuthType.FB ||
                        prefs.getAuthInfo().getAuthType() == AuthInfo.AuthType.GOOGLE
                )
    }


    // endregion
}
