package ru.pelraro.cloud.pushes

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.signInAccount
import testsupport.startAsFreshProcess

/**
 * Job 30: a Firebase push reaches the user. The messaging service the manifest gives Firebase's MESSAGING_EVENT hands
 * the push to the app's event bus, whose listener (EventbusListener, ParamsEvent) passes it to the push processor,
 * whose handler for the push's tag shows the notification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class)
class CloudFirebaseMessagingServiceTest {
    @After
    fun tearDown() {
        // The process ends here: what the start-up left running stops with it (before its session goes).
        startAsFreshProcess()
        forgetSession()
    }

    /**
     * The service, created as the system creates it for a push right after the app starts, ends in the push's
     * notification, whether or not the listener has subscribed by then.
     */
    @Test
    fun pushShowsItsNotification() {
        val app = RuntimeEnvironment.getApplication()
        awaitOnMain("the start-up block signals done", Duration.ofSeconds(60)) { AppInitHelper.awaitInit(20).takeIf { it } }
        Preferences.getInstance().init(app)
        signInAccount()
        val push = RemoteMessage(Bundle().apply {
            putString("from", "1234567890")
            putString("google.message_id", "0:1")
            putString("tag", "PromoSubscription")
            putString("PushId", "push-1")
            putString("email", "user@example.com")
            putString("PromoTarifName", "tariff")
            putString("title", "Title")
            putString("text", "Text")
        })

        val service = Robolectric.buildService(CloudFirebaseMessagingService::class.java).create()
        service.get().onMessageReceived(push)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = awaitOnMain("the push's notification", Duration.ofSeconds(30)) { shadowOf(notifications).allNotifications.firstOrNull() }
        service.destroy()

        assertEquals("Title", shown.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString())
    }
}
