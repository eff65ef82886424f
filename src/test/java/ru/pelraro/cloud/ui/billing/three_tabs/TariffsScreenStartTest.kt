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
import ru.rustore.sdk.billingclient.model.product.Product
import ru.rustore.sdk.billingclient.model.product.ProductSubscription
import ru.rustore.sdk.billingclient.model.product.SubscriptionPeriod
import ru.rustore.sdk.billingclient.usecase.ProductsUseCase
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.remoteParamsFactory
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts
import testsupport.useRemoteParams

/**
 * Job 25, the tariffs: from the app's start against the cloud server's replacement, with RuStore billing switched on
 * remotely, the menu's "extend space" row opens BillingThreeTabsActivity; its period tabs are titled by period and, the
 * store answering no products (no store is reached), the screen shows its no-plans message with the store button,
 * whose tap ends without a crash and unpaid. Then the store offers the 64 GB plan's products (the test's own call)
 * and the server sells them: opened again, the screen lists the plan, and its buy button ends cancelled, unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class TariffsScreenStartTest {
    private val server = CloudServer.start("user@example.com", "secret").withExampleCloud()
    private val earlierRemoteParams = remoteParamsFactory()

    @After
    fun endProcess() {
        ProductsUseCase.catalogue = emptyList()
        useRemoteParams(earlierRemoteParams)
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
    fun extendOpensTheTariffsWithTheEmptyStoresMessageThenTheStoresPlans() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val app = RuntimeEnvironment.getApplication()
        Preferences.getInstance().init(app)
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_rustore_enabled" to true)))))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        var tariffs: org.robolectric.android.controller.ActivityController<BillingThreeTabsActivity>? = null
        fun openTariffs(): View {
            main.get().window.decorView.all().first { it.isShown && it.contentDescription?.contains("Navigate up") == true }.performClick()
            val sheet = awaitOnMain("the menu sheet") {
                (main.get().supportFragmentManager.findFragmentByTag("MenuBottomSheetDialog") as? DialogFragment)?.dialog?.window?.decorView
            }
            awaitOnMain("the menu's extend row") { sheet.tappable(app.getString(R.string.extendSpaceButton)) }.performClick()
            idleMain(500)
            val started = shadowOf(app).nextStartedActivity
            assertEquals(BillingThreeTabsActivity::class.java.name, started?.component?.className)
            tariffs = Robolectric.buildActivity(BillingThreeTabsActivity::class.java, started).setup()
            return tariffs!!.get().window.decorView
        }
        try {
            main.get().openFilesTab()
            idleMain(2000)
            var screen = openTariffs()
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
            assertFalse(tariffs!!.get().isFinishing)
            assertFalse(Preferences.getInstance().isUserPaid)
            assert(noPlans in texts(screen, shownOnly = true))
            tariffs!!.pause().stop().destroy()

            // The store now offers the 64 GB plan for each period, and the server sells it.
            val ids = listOf("RStr_64Gb1m_single_quota_cloud" to 1, "RStr_64Gb3m_single_quota_cloud" to 3, "RStr_64Gb1y_single_quota_cloud" to 12)
            ProductsUseCase.catalogue = ids.map { (id, months) ->
                Product(id, 29900 * months, ProductSubscription(SubscriptionPeriod(0, months, 0), null, null, null, null), "RUB")
            }
            server.billing.offer(64L shl 30, *ids.map { it.first }.toTypedArray())
            // The screen's first ask for plans reconnects the store; a screen that asked while it reconnected may still
            // have had the earlier answer, so it is left once settled and opened again.
            screen = openTariffs()
            awaitOnMain("the tariffs settled", Duration.ofSeconds(30)) {
                screen.all().firstOrNull { it.isShown && (it is ru.pelraro.cloud.uikit.widget.CloudBuyButtonView || (it as? TextView)?.text == noPlans) }
            }
            tariffs!!.pause().stop().destroy()
            screen = openTariffs()
            val buy = awaitOnMain("the 64 GB plan's buy button", Duration.ofSeconds(30), { " shown: " + texts(screen, shownOnly = true) }) {
                screen.all().firstOrNull { it is ru.pelraro.cloud.uikit.widget.CloudBuyButtonView && it.isShown && it.hasOnClickListeners() }
            }
            assert("64" in texts(screen, shownOnly = true)) { texts(screen, shownOnly = true).toString() }
            assertFalse(noPlans in texts(screen, shownOnly = true))

            // Buying: the store answers the payment cancelled, so nothing is paid and the plan stays on offer.
            buy.performClick()
            idleMain(3000)
            assertFalse(tariffs!!.get().isFinishing)
            assertFalse(Preferences.getInstance().isUserPaid)
            assert("64" in texts(screen, shownOnly = true)) { texts(screen, shownOnly = true).toString() }
        } finally {
            tariffs?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
            main.close()
            idleMain(100)
        }
    }
}
