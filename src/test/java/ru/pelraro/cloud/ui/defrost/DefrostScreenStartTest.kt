package ru.pelraro.cloud.ui.defrost

import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.SplashActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 26: a frozen account is sent by the launcher's splash to the frozen-account screen (SplashActivity.openStartScreen:
 * DefrostActivity), which names the account and unfreezes it on the web-API host (POST api/m1/user/unfreeze) from its
 * button; the answer's success clears the account's frozen state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class DefrostScreenStartTest {
    private val server = MockWebServer()
    private val requests = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun startSignedInFrozen() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        Preferences.getInstance().setFrozen(true)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                requests += "${request.method} $path"
                return when {
                    path.startsWith("/api/m1/user/unfreeze") -> MockResponse().setBody("""{"status":200}""")
                    else -> MockResponse().setResponseCode(500)
                }
            }
        }
        server.start()
        serveHostsFrom(server, "/", *HostType.values())
    }

    @After
    fun endProcess() {
        startAsFreshProcess()
        // The profile repository is made once per process, seeded with the frozen state of then: a new process makes it anew.
        RepositoryInjection::class.java.getDeclaredField("profileRepository").apply { isAccessible = true }.set(null, null)
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun splashOpensTheFrozenScreenWhoseButtonUnfreezes() {
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
        while (next == null && System.nanoTime() < deadline) {
            idleMain(100)
            next = shadowOf(splash.get()).nextStartedActivity
        }
        assertEquals(DefrostActivity::class.java.name, next?.component?.className)
        splash.close()

        val screen = Robolectric.buildActivity(DefrostActivity::class.java, next).setup()
        idleMain(1000)
        val shown = texts(screen.get().window.decorView)
        assertTrue(shown.toString(), shown.any { "user@example.com" in it })

        screen.get().findViewById<View>(R.id.button).performClick()
        idleMain(3000)

        assertTrue(requests.toString(), requests.any { it.startsWith("POST /api/m1/user/unfreeze") })
        assertFalse(Preferences.getInstance().isAccountFrozen())
        screen.close()
        idleMain(300)
    }
}
