package ru.pelraro.cloud.onboarding.autoupload

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
import testsupport.useRemoteParams

/**
 * Job 7: with the onboarding on remotely and not shown yet, the main screen's onboarding promo condition
 * (OnboardingPromoCondition, which MainActivity registers with its promo manager) opens the auto-upload onboarding, whose graph starts on the gallery-access screen; with
 * access held, that screen gives its place to the auto-upload question.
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
    fun mainScreenOpensOnboardingAtAutoUploadQuestion() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val app = RuntimeEnvironment.getApplication()
        Preferences.getInstance().init(app)
        ShadowEnvironment.addExternalDir("sdcard")
        signInAccount()
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_onboarding_enabled" to true)))))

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
        onboarding.close()
        main.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
