package ru.pelraro.cloud.ui.billing.three_tabs

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cloudserver.CloudServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 25, the tariffs: from the app's start against the cloud server's replacement, the menu's "extend space" row opens
 * BillingThreeTabsActivity; its period tabs are titled by period and, the store answering no products (no store is
 * reached), the screen shows its no-plans message with the store button, whose tap ends without a crash and unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class TariffsScreenStartTest {
    private val server = CloudServer.start("user@example.com", "secret").withExampleCloud()

    @After
    fun endProcess() {
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun View.tappable(text: String): View? = all().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        ?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } }

    @Test
    fun extendOpensTheTariffsWithTheEmptyStoresMessage() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val app = RuntimeEnvironment.getApplication()
        Preferences.getInstance().init(app)
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        var tariffs: org.robolectric.android.controller.ActivityController<BillingThreeTabsActivity>? = null
        try {
            main.get().openFilesTab()
            idleMain(2000)
            main.get().window.decorView.all().first { it.isShown && it.contentDescription?.contains("Navigate up") == true }.performClick()
            val sheet = awaitOnMain("the menu sheet") {
                (main.get().supportFragmentManager.findFragmentByTag("MenuBottomSheetDialog") as? DialogFragment)?.dialog?.window?.decorView
            }
            awaitOnMain("the menu's extend row") { sheet.tappable(app.getString(R.string.extendSpaceButton)) }.performClick()
            idleMain(500)
            val started = shadowOf(app).nextStartedActivity
            assertEquals(BillingThreeTabsActivity::class.java.name, started?.component?.className)

            tariffs = Robolectric.buildActivity(BillingThreeTabsActivity::class.java, started).setup()
            val screen = tariffs.get().window.decorView
            val noPlans = app.getString(R.string.billings_no_plans_error)
            awaitOnMain("the no-plans message", Duration.ofSeconds(30), { " shown: " + texts(screen, shownOnly = true) }) {
                texts(screen, shownOnly = true).takeIf { noPlans in it }
            }
            val shown = texts(screen, shownOnly = true)
            val tabs = listOf("1 " + app.resources.getQuantityString(R.plurals.num_month, 1),
                "3 " + app.resources.getQuantityString(R.plurals.num_month, 3), "1 " + app.resources.getQuantityString(R.plurals.num_year, 1))
            assertEquals(shown.toString(), tabs, shown.filter { it in tabs })

            // The store button asks the store to sign in or update; no store is reached, so nothing changes and nothing is paid.
            screen.tappable(app.getString(R.string.ic_billing))!!.performClick()
            idleMain(2000)
            assertFalse(tariffs.get().isFinishing)
            assertFalse(Preferences.getInstance().isUserPaid)
            assert(noPlans in texts(screen, shownOnly = true))
        } finally {
            tariffs?.pause()?.stop()?.destroy()
            main.close()
            idleMain(100)
        }
    }
}
