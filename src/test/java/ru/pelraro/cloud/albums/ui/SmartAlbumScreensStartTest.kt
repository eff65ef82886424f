package ru.pelraro.cloud.albums.ui

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.Lifecycle
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.startAsFreshProcess

/**
 * Job 17: the people, objects and trips screens start under the app's start, signed in. Each asks the app's Hilt
 * view-model factory for its grid view model (by viewModels()); a view model the component doesn't know falls back to
 * the plain factory and the screen dies on start, and the trips grid reads its cached trips from the albums database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class SmartAlbumScreensStartTest {
    @After
    fun dropSession() {
        startAsFreshProcess()
        forgetSession()
    }

    private fun start(screen: Class<out Activity>): Lifecycle.State {
        val activity = Robolectric.buildActivity(screen).setup().get()
        idleMain(500)
        return (activity as androidx.lifecycle.LifecycleOwner).lifecycle.currentState
    }

    @Test
    fun peopleObjectsAndTripsScreensStart() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The app start initialises the session store once per JVM; an earlier test's forgetSession dropped it.
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()

        val states = listOf(FacesActivity::class.java, ObjectsActivity::class.java, TripsActivity::class.java).map(::start)

        assertEquals(List(3) { Lifecycle.State.RESUMED }, states)
    }
}
