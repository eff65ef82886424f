package ru.pelraro.android.rateuslib

import android.content.Intent
import android.os.Looper
import android.widget.Button
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import rateus.RateUsIds
import ru.pelraro.cloud.ui.rateus.RateUsCondition
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess

/**
 * Job 35, rate us: the main screen's rate-us promo (RateUsCondition, as MainActivity registers it) shows RateUsDialog,
 * whose first page (AssessmentFragment) goes into the dialog's container; its rate button leads (long mode) to the
 * happy page, whose positive button opens the store's rating page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class RateUsDialogStartTest {
    @After
    fun endProcess() {
        startAsFreshProcess()
        forgetSession()
    }

    @Test
    fun rateUsPromoShowsTheDialogWhoseRatingOpensTheStore() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        idleMain(1000)

        // Registered as PromoManager.register does: the condition follows the main screen's lifecycle.
        val rateUs = RateUsCondition(Provider<RemoteParams> { RemoteParams.getInstance() }, main.get())
        main.get().lifecycle.addObserver(rateUs)
        rateUs.tryExecute()
        idleMain(1000)
        val dialog = main.get().supportFragmentManager.findFragmentByTag(RateUsDialog::class.java.name) as RateUsDialog
        dialog.requireView().findViewById<Button>(RateUsIds.assessmentRateButton).performClick()
        idleMain(500)
        dialog.requireView().findViewById<Button>(RateUsIds.happyPositiveButton).performClick()
        idleMain(500)

        val store = shadowOf(main.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store?.action)
        assertEquals("market", store?.data?.scheme)
        main.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
