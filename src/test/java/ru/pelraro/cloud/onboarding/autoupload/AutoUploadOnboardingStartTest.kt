package ru.pelraro.cloud.onboarding.autoupload

import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.EarlyEntryPoints
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import ru.pelraro.cloud.onboarding.autoupload.fragment.AskAutoUploadFragment
import ru.pelraro.cloud.promo.manager.PromoManager
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts
import testsupport.useRemoteParams

/**
 * Jobs 7 and 31: with the onboarding on remotely and not shown yet, the main screen's promo manager opens the auto-upload
 * onboarding on the first start (OnboardingPromoCondition), whose graph starts on the gallery-access screen; with
 * access held, that screen gives its place to the auto-upload question. Answered yes, the question turns auto-upload on
 * and the onboarding goes on (battery optimization, trial offer) until the trial offer closes it. Shown once, it opens
 * neither on the return to the main screen nor on the next start, where a later promo (the PIN code offer) shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class AutoUploadOnboardingStartTest {
    private val earlierRemoteParams = remoteParamsFactory()

    @After
    fun endProcess() {
        startAsFreshProcess()
        useRemoteParams(earlierRemoteParams)
        forgetSession()
    }

    @Test
    fun mainScreenOnboardingTurnsAutoUploadOnAndShowsOnce() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val app = RuntimeEnvironment.getApplication()
        Preferences.getInstance().init(app)
        ShadowEnvironment.addExternalDir("sdcard")
        signInAccount()
        // A device always has one; the upload feature's device info reads it when auto-upload is switched.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        useRemoteParams(
            RemoteParamsFactory(listOf(RemoteValues(mapOf("is_onboarding_enabled" to true, "trial_evsa_nix_splash_config" to TRIAL_CARD,
                "is_pin_code_promo_enabled" to true))))
        )

        // The promo queue is one per process: a new process has none registered and none blocked.
        PromoManager.getInstance().reset()
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        // The main screen's promo manager runs its conditions in turn: the onboarding's holds (on remotely, not shown
        // yet) and holds back those after it.
        val started = awaitOnMain("the onboarding") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == OnBoardingActivity::class.java.name } }
        main.pause().stop()
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, started).setup()
        idleMain(500)
        val host = onboarding.get().supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The graph starts on the gallery-access screen, which, with access held (on this SDK nothing is left to ask for
        // writing), hands on to the auto-upload question in its place.
        assertEquals(R.id.galleryAccessFragment, host.navController.graph.startDestinationId)
        assertEquals(R.id.askAutoUploadFragment, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is AskAutoUploadFragment)
        assertNull(host.navController.previousBackStackEntry)

        // Yes: with access held, the question switches auto-upload on in the upload SDK's settings (what the settings
        // screen and the gallery read) and, the device optimizing the app's battery use, asks about that next.
        val autoUpload = EarlyEntryPoints.get(app, CloudBaseApplication.ApplicationEarlyEntryPoint::class.java).autoUploadSettingsRepository()
        assertFalse(autoUpload.getGeneralAutoUploadState())
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.giveAccessBtn).performClick()
        idleMain(500)
        assertTrue(autoUpload.getGeneralAutoUploadState())
        assertEquals(R.id.askOptimizationFragment, host.navController.currentDestination?.id)
        // Skipping that, the trial offer (the remote EvsaNix card) closes the onboarding by its close action.
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.skipBtn).performClick()
        idleMain(500)
        assertEquals(R.id.trialEvsaNixFragment, host.navController.currentDestination?.id)
        val close = ArrayList<View>().also { onboarding.get().window.decorView.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_TEXT) }
            .firstOrNull()
        assertNotNull(texts(onboarding.get().window.decorView).toString(), close)
        close!!.performClick()
        assertTrue(onboarding.get().isFinishing)
        onboarding.close()

        // Back on the main screen, and on the next start (a new process: no promo blocked), the onboarding stays shown
        // and the round goes on to the PIN code offer.
        main.restart().resume()
        awaitOnMain("the PIN code offer") { main.get().supportFragmentManager.findFragmentByTag("FingerprintEvent") }
        val onboardingAgain = { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == OnBoardingActivity::class.java.name } }
        assertNull(onboardingAgain())
        main.close()
        PromoManager.getInstance().unblock()
        val next = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        awaitOnMain("the PIN code offer on the next start") { next.get().supportFragmentManager.findFragmentByTag("FingerprintEvent") }
        assertNull(onboardingAgain())
        next.close()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private companion object {
        /** A trial card as the remote configuration gives it: a text whose tap closes the screen. */
        const val TRIAL_CARD = """{"templates": {}, "card": {"log_id": "trial", "states": [{"state_id": 0, "div":
            {"type": "text", "text": "Close", "action": {"log_id": "close", "url": "div-action://close"}}}]}}"""
    }
}
