package ru.pelraro.cloud.ui.outerlink.deeplink

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.synolio.ui.DialogHelper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.synolio.runtime.ui.MountPointView
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.appDeepLinkManager
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams

/**
 * Job 31, the Synolio route link naming the StoriesPoint (…/dl?route=synolio&point=StoriesPoint) met on a resumed
 * screen, with the stories point on remotely: DeepLinkManager.processUrl hands it to SynolioDeepLink, whose StoriesPoint
 * shows the Synolio bottom sheet on the StoriesPoint mount point.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class)
class StoriesPointLinkTest {
    private val earlierRemoteParams = remoteParamsFactory()

    @After
    fun tearDown() {
        useRemoteParams(earlierRemoteParams)
        startAsFreshProcess()
        forgetSession()
    }

    @Test
    fun aStoriesPointLinkShowsTheStoriesPointSheet() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("stories_point_enabled" to true)))))
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()

        val claimed = appDeepLinkManager().processUrl(screen.get(), "https://cloud.pelraro.ru/dl?route=synolio&point=StoriesPoint")
        idleMain(300)

        val sheet = screen.get().supportFragmentManager.findFragmentByTag("SynolioBottomSheetDialog") as DialogHelper?
        assertEquals(listOf(true, "StoriesPoint"), listOf(claimed, (sheet?.view as MountPointView?)?.name))
        screen.pause().stop().destroy()
    }
}
