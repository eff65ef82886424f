package ru.pelraro.cloud.service

import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.PushReceivedEvent
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.signInAccount
import testsupport.startAsFreshProcess

/**
 * Job 30: a Firebase push reaches the app. The messaging service reads the push-through-worker flag from the app's
 * component (its RemoteParamsHolder entry point) on every message: while the component lacks the entry point, every
 * push dies there. With the flag off (the default) the push goes onto the app's event bus as a PushReceivedEvent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class)
class CloudFirebaseMessagingServiceTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    @After
    fun tearDown() {
        scope.cancel()
        // The process ends here: what the start-up left running stops with it (before its session goes).
        startAsFreshProcess()
        forgetSession()
    }

    /** Runs the main looper until [done] answers non-null; fails with [what] after [seconds]. */
    private fun <T : Any> awaitOnMain(what: String, seconds: Long = 20, done: () -> T?): T {
        val deadline = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()?.let { return it }
            check(System.nanoTime() < deadline) { "$what: not within $seconds s" }
            Thread.sleep(20)
        }
    }

    /** The service, created as the system creates it for a push, hands the push to the app and is destroyed. */
    @Test
    fun pushReachesTheAppEventBus() {
        awaitOnMain("the start-up block signals done", 60) { AppInitHelper.awaitInit(20).takeIf { it } }
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        val received = Collections.synchronizedList(mutableListOf<PushReceivedEvent>())
        scope.launch(start = CoroutineStart.UNDISPATCHED) { AppEventsController.events.collect { if (it is PushReceivedEvent) received += it } }
        val push = RemoteMessage(Bundle().apply {
            putString("from", "1234567890")
            putString("google.message_id", "0:1")
            putString("tag", "weblink")
            putString("email", "user@example.com")
            putString("message_text", "Your link was opened")
        })

        val service = Robolectric.buildService(CloudFirebaseMessagingService::class.java).create()
        service.get().onMessageReceived(push)
        val event = awaitOnMain("the push reaches the event bus") { synchronized(received) { received.firstOrNull() } }
        service.destroy()

        assertEquals("1234567890", event.message.from)
        assertEquals(mapOf("tag" to "weblink", "email" to "user@example.com", "message_text" to "Your link was opened"), event.message.data)
    }
}
