package ru.pelraro.cloud.core.system

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.service.pushes.unauth.receiver.UnAuthReceiver
import ru.pelraro.cloud.ui.views.LauncherShortcutActivity
import ru.pelraro.cloud.ui.views.MainActivity

/**
 * Jobs 30 and 37 (and the launcher's folder shortcut, and links from outside): the system reaches these components only through the
 * manifest, so they must resolve through the package manager from the app's real manifest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManifestReceiversTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun receivers(intent: Intent) =
        app.packageManager.queryBroadcastReceivers(intent.setPackage(app.packageName), 0).map { it.activityInfo.name }

    /** Boot and package-replaced plan the push token update; the signed-out push alarm fires UnAuthReceiver. */
    @Test
    fun systemBroadcastsAlarmAndShortcutReachTheirComponents() {
        assertEquals(true, BootCompleteBroadcastReceiver::class.java.name in receivers(Intent(Intent.ACTION_BOOT_COMPLETED)))
        assertEquals(listOf(UpdateAppBroadcastReceiver::class.java.name), receivers(Intent(Intent.ACTION_MY_PACKAGE_REPLACED)))
        assertEquals(listOf(UnAuthReceiver::class.java.name), receivers(Intent(app, UnAuthReceiver::class.java)))
        val shortcut = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_CREATE_SHORTCUT).setPackage(app.packageName), 0)
        assertEquals(listOf(LauncherShortcutActivity::class.java.name), shortcut.map { it.activityInfo.name })
    }

    /** The system's clock change reaches the verification library's TimeChangeReceiver, which passes it on as its date-time message. */
    @Test
    fun clockChangeReachesTheVerificationLibrary() {
        val messages = mutableListOf<String?>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                messages += intent.action
            }
        }, IntentFilter("API_DATE_TIME_CHANGED"), Context.RECEIVER_NOT_EXPORTED)
        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("API_DATE_TIME_CHANGED"), messages)
    }

    /** Outside links that DeepLinkManager, InviteLinkHandler and MailAppLinkHandler take open MainActivity; others don't. */
    @Test
    fun handledLinksOpenMainActivity() {
        fun opens(link: String) = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName), 0,
        ).map { it.activityInfo.name }
        val main = listOf(MainActivity::class.java.name)
        assertEquals(main, opens("https://cloud.pelraro.ru/dl?ac=trial"))
        assertEquals(main, opens("https://cloud.pelraro.ru/shared/incoming/abc"))
        assertEquals(main, opens("cloudmailru://mail.app/open?recipient=a@b.c"))
        assertEquals(emptyList<String>(), opens("https://cloud.pelraro.ru/tariffs"))
    }
}
