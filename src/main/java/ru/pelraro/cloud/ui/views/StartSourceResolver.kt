/*
 * Decides how the app was started from the activity type, the referring package and the intent
 * data, and maps that result to a source name.
 */
package ru.pelraro.cloud.ui.views

import android.app.Activity
import mailapp.MailAppHelper
import ru.pelraro.cloud.ui.deeplink.DeepLinkActivity
import ru.pelraro.cloud.ui.fileintent.FileIntentActivity
import ru.pelraro.cloud.ui.outerlink.deeplink.MailAppAccountDeeplink

/**
 * Определяет [StartSource] по текущему Activity.
 */
class StartSourceResolver(
    private val openCloudFromMailDeeplinkHelper: MailAppAccountDeeplink,
) {

    fun resolveStartSource(activity: Activity): StartSource {
        val referrerPackage = FileIntentActivity.extractPackageName(activity.referrer.toString())
        val fromMailApp = MailAppHelper.getInstance().getPackageName() == referrerPackage
        val fromMailDeeplink = activity is MainActivity &&
            openCloudFromMailDeeplinkHelper.isOpenFolderUri(null, activity.intent.data)
        // Branch order settles overlaps: a DeepLinkActivity is PUBLIC whatever its referrer; a
        // FileIntentActivity is MAIL when the referrer package equals the mail app's package,
        // otherwise FILE; only a MainActivity whose intent data is an open-folder URI becomes a
        // mail-app deeplink; everything else is LAUNCHER.
        return when {
            activity is DeepLinkActivity -> StartSource.PUBLIC
            activity is FileIntentActivity -> if (fromMailApp) StartSource.MAIL else StartSource.FILE
            fromMailDeeplink -> StartSource.REDIRECT_FROM_MAIL_APP_DEEPLINK
            else -> StartSource.LAUNCHER
        }
    }

    // Строковое имя источника запуска
    fun resolveSourceName(activity: Activity): String = when (resolveStartSource(activity)) {
        // Only MAIL maps to "from_history". For example, a FileIntentActivity referred by the mail
        // app resolves to MAIL, so it gets "from_history", and every other source gets "direct".
        StartSource.MAIL -> "from_history"
        else -> "direct"
    }
}
