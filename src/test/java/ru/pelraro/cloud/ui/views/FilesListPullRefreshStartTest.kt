package ru.pelraro.cloud.ui.views

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cloudserver.CloudServer
import java.time.Duration
import org.junit.After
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
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 6 against the cloud server's replacement: the Files tab lists the server's root, and a person's finger dragging
 * the list down (pull to refresh) is taken by the main screen's scrolling behaviour (MyScrollingViewBehavior, which
 * finds the bottom bar stop_auto_upload in the main layout) and by the list's pull-to-refresh, without a crash.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FilesListPullRefreshStartTest {
    private val server = CloudServer.start("user@example.com", "secret")

    @Before
    fun startSignedInAgainstTheServer() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        server.state.addFile("/notes.txt", "Call the plumber on Monday.".toByteArray())
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
    }

    @After
    fun endProcess() {
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    @Test
    fun draggingTheFilesListDownStartsItsRefresh() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            val files = awaitOnMain("the Files tab lists notes.txt") {
                main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD")?.view?.takeIf { "notes.txt" in texts(it, shownOnly = true) }
            }
            // a finger on the list, dragged 720 px down in 12 moves, then lifted
            val swipe = files.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            val t0 = SystemClock.uptimeMillis()
            val x = swipe.width / 2f
            swipe.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, 5f, 0))
            for (i in 1..12) swipe.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 16, MotionEvent.ACTION_MOVE, x, 5f + i * 60, 0))
            swipe.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 220, MotionEvent.ACTION_UP, x, 725f, 0))
            // The lift past the pull distance turns the spinner on at once; its move to its place then asks the list
            // to refresh, whose answer may turn it off again within the idling below, so it is checked at the lift.
            assertTrue("the pulled list shows its refresh spinner", swipe.isRefreshing)
            idleMain(1000)
            assertTrue("the list stays listed: ${texts(files, shownOnly = true)}", "notes.txt" in texts(files, shownOnly = true))
        } finally {
            main.close()
            idleMain(100)
        }
    }
}
