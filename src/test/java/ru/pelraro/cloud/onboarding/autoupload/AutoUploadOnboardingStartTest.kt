package ru.pelraro.cloud.onboarding.autoupload

import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.lifecycle.MutableLiveData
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
import ru.pelraro.cloud.promo.manager.conditions.OnboardingPromoCondition
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts
import testsupport.useRemoteParams

/**
 * Job 7: with the onboarding on remotely and not shown yet, the main screen's onboarding promo condition
 * (OnboardingPromoCondition, which MainActivity registers with its promo manager) opens the auto-upload onboarding, whose graph starts on the gallery-access screen; with
 * access held, that screen gives its place to the auto-upload question. Answered yes, the question turns auto-upload on
 * and the onboarding goes on (battery optimization, trial offer) until the trial offer closes it.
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
    fun mainScreenOnboardingTurnsAutoUploadOnAndCloses() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val app = RuntimeEnvironment.getApplication()
        Preferences.getInstance().init(app)
        ShadowEnvironment.addExternalDir("sdcard")
        signInAccount()
        // A device always has one; the upload feature's device info reads it when auto-upload is switched.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        useRemoteParams(
            RemoteParamsFactory(listOf(RemoteValues(mapOf("is_onboarding_enabled" to true, "trial_evsa_nix_splash_config" to TRIAL_CARD))))
        )

        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        idleMain(500)
        // The main screen's promo manager runs its conditions in turn and shows the first that holds (which one depends
        // on what the process did before); the onboarding's holds (on remotely, not shown yet) and, active with the
        // screen, starts the onboarding as from there.
        val condition = OnboardingPromoCondition(main.get(), MutableLiveData())
        main.get().lifecycle.addObserver(condition)
        assertTrue(condition.checkCondition())
        assertTrue(condition.tryExecute())
        val started = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == OnBoardingActivity::class.java.name }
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
        main.close()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private companion object {
        /** A trial card as the remote configuration gives it: a text whose tap closes the screen. */
        const val TRIAL_CARD = """{"templates": {}, "card": {"log_id": "trial", "states": [{"state_id": 0, "div":
            {"type": "text", "text": "Close", "action": {"log_id": "close", "url": "div-action://close"}}}]}}"""
    }
}
