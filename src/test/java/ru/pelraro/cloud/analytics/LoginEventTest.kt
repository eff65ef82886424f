package ru.pelraro.cloud.analytics

import android.app.Application
import app.diagnostics.EventCollector
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.reporting.ReportingFacade
import ru.pelraro.cloud.reporting.ReportsSender
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerEventData
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession

/** Job 38: a sign-in's trackLoginEvent packet reaches the MyTracker collector as a login event with the stored login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginEventTest {
    private val scope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob())

    @After
    fun tearDown() {
        scope.cancel()
        forgetSession()
    }

    @Test
    fun trackLoginEventIsALoginEventForMyTracker() {
        forgetSession()
        val app = RuntimeEnvironment.getApplication()
        Preferences.getInstance().init(app)
        app.getSharedPreferences("CloudPrefStorage", 0).edit().putString("PREF00501", "user-login").commit()
        // The packet is read as MyTrackerCollector reads it: accepted into its event data, whose type picks the tracker call.
        val logins = LinkedBlockingQueue<String>()
        val collector = EventCollector { scope, flow ->
            scope.launch {
                flow.collect { packet ->
                    val data = MyTrackerEventData(sessionId = "session-1")
                    packet.accept(data)
                    if (data.type == MyTrackerVisitor.EventType.LOGIN) logins += data.userId.orEmpty()
                }
            }
        }
        ReportingFacade.setSender(ReportsSender(scope, listOf(collector), 10))

        Analytics.getInstance().trackLoginEvent()

        assertEquals("user-login", logins.poll(2, TimeUnit.SECONDS))
    }
}
