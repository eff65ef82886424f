package ru.pelraro.cloud.feature.license

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.children
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.SplashActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 3 in the GDPR region: with the consent pending, the splash (SplashActivity.handleGdprResult) opens the licence
 * agreement screen for its result; the button offered to accept it closes the screen as agreed, and the splash goes on
 * to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class LicenceAgreementGdprStartTest {
    @After
    fun endProcess() {
        Preferences.getInstance().O9(false)
        GdprChecker.setGdprConsent(false)
        startAsFreshProcess()
        forgetSession()
    }

    private fun button(view: View, text: String): Button? = (view as? Button)?.takeIf { it.text.toString() == text }
        ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { button(it, text) }

    @Test
    fun acceptingTheAgreementGoesOnToTheMainScreen() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val app = RuntimeEnvironment.getApplication()
        Preferences.getInstance().init(app)
        ShadowEnvironment.addExternalDir("sdcard")
        signInAccount()
        // What the GDPR check stores for a user in the region who has not consented yet.
        Preferences.getInstance().O9(true)
        GdprChecker.setGdprConsent(true)

        while (shadowOf(app).nextStartedActivity != null) continue
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        var agreement: Intent? = null
        val deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (agreement == null && System.nanoTime() < deadline) {
            idleMain(100)
            agreement = shadowOf(splash.get()).nextStartedActivity
        }
        assertEquals(LicenceAgreementGdprActivity::class.java.name, agreement?.component?.className)

        val screen = Robolectric.buildActivity(LicenceAgreementGdprActivity::class.java, agreement).setup()
        idleMain(500)
        val accept = button(screen.get().window.decorView, app.getString(R.string.accept_title))
        assertNotNull("the screen offers to accept: " + texts(screen.get().window.decorView, shownOnly = true), accept)
        accept!!.performClick()
        idleMain(500)
        assertTrue("accepting closes the agreement", screen.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).resultCode)
        screen.pause().stop().destroy()

        shadowOf(splash.get()).receiveResult(agreement, shadowOf(screen.get()).resultCode, Intent())
        idleMain(500)
        assertEquals(MainActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity?.component?.className)
        splash.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
