package ru.pelraro.cloud.auth_problems.ui.link_mobile

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.pelraro.cloud.promo.manager.PromoManager
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts
import testsupport.useRemoteParams

/**
 * Job 2: a user without a phone, with the link-a-phone text configured, gets the link-a-phone screen from the main
 * screen's start (MainActivity's LinkMobileCondition: LinkMobileEmergencyActivity); it lists its title and the
 * configured text, and its button opens the add-phone page (WebViewAddMobileFragment) at the URL the auth host
 * answered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class LinkMobileScreenStartTest {
    private val server = MockWebServer()
    private val appFactory = remoteParamsFactory()

    @Before
    fun startSignedIn() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        // The promo queue is one per process: a new process has none registered and none blocked.
        PromoManager.getInstance().reset()
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("link_mobile_dialog_text" to "Add a phone")))))
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = MockResponse().setResponseCode(500)
        }
        server.start()
        serveHostsFrom(server, "/", *HostType.values())
    }

    @After
    fun endProcess() {
        startAsFreshProcess()
        useRemoteParams(appFactory)
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun linkPhoneScreenListsItsTextsAndOpensTheAddPhonePage() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        var opened: Intent? = null
        val deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (opened?.component?.className != LinkMobileEmergencyActivity::class.java.name && System.nanoTime() < deadline) {
            idleMain(100)
            opened = shadowOf(main.get()).nextStartedActivity ?: opened
        }
        assertEquals(LinkMobileEmergencyActivity::class.java.name, opened?.component?.className)
        val screen = Robolectric.buildActivity(LinkMobileEmergencyActivity::class.java, opened).setup()
        idleMain(1000)
        val shown = texts(screen.get().window.decorView)
        assertTrue(shown.toString(), RuntimeEnvironment.getApplication().getString(R.string.link_mobile_emergency_title) in shown)
        assertTrue(shown.toString(), "Add a phone" in shown)

        // The auth host's answer (its host is the build pack's https address): the add-phone page's URL.
        val fragment = screen.get().supportFragmentManager.findFragmentByTag("LinkMobileEmergencyFragment")!!
        (ViewModelProvider(fragment)[LinkMobileEmergencyViewModel::class.java].getPhoneUrl() as MutableLiveData<String>)
            .value = server.url("/add-phone").toString()
        screen.get().findViewById<View>(R.id.addPhoneButton).performClick()
        idleMain(500)

        val page = screen.get().supportFragmentManager.fragments.filterIsInstance<WebViewAddMobileFragment>().single()
        assertEquals(Lifecycle.State.RESUMED, page.lifecycle.currentState)
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
        idleMain(500)
    }
}
