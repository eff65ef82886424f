package ru.pelraro.cloud.service

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BatchSelection
import ru.pelraro.cloud.service.events.DownloadPaused
import ru.pelraro.cloud.service.events.ExportFailed
import ru.pelraro.cloud.service.events.PurchaseInfo
import ru.pelraro.cloud.ui.outerlink.deeplink.BillingDeepLinkHandler
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading.SettingsAutoUploadSelectiveBucketsViewModel
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import testsupport.appEventSubscribers
import testsupport.eventbusListenerOf
import testsupport.forgetSession
import testsupport.signInAccount
import testsupport.startAsFreshProcess

/**
 * Requests that reach the service's EventbusListener only as subclasses of the first-commit types it subscribes: the
 * deep link's promo tariff (CloudServiceHelper.renameFolder's RenameFolderEvent, taken as a TagAdded) and the
 * auto-upload bucket sync (CloudServiceHelper.startSync's StartSyncEvent, taken as a SessionEnded). Before, nothing
 * took either and no task ran.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class)
class ServiceRequestEventsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The test's own listening on the bus. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    @After
    fun tearDown() {
        scope.cancel()
        startAsFreshProcess()
        forgetSession()
    }

    /**
     * Job 25: a tariff deep link naming a promo tariff while the store's billing is not available
     * (BillingDeepLinkHandler.openTariff) has the service look the tariff up (DeepLinkPromoTaskV2), which posts the
     * product found for the link's action, or the failure naming the tariff.
     */
    @Test
    fun aPromoTariffLinkWithoutStoreBillingLooksTheTariffUp() {
        startUp()
        val outcomes = collect { it is ExportFailed || it is PurchaseInfo }

        BillingDeepLinkHandler.openTariff(null, "promo_tariff_1", null, false)

        when (val outcome = awaitOnMain("the deep-link promo task posts its outcome", 20) { outcomes.firstOrNull() }) {
            is PurchaseInfo -> assertEquals("deep_link_tariff", outcome.token)
            else -> assertEquals("promo_tariff_1", (outcome as ExportFailed).path)
        }
    }

    /**
     * Job 7: the selective auto-upload settings screen's view model asks for the buckets when it is made; the service
     * syncs the stored auto-upload buckets with the device's (SyncBucketsTask) and posts them, the event the screen
     * lists its buckets from.
     */
    @Test
    fun theSelectiveBucketsScreenGetsTheBucketsItAsksFor() {
        startUp()
        val results = collect { it is BatchSelection || it is DownloadPaused }
        val store = ViewModelStore()
        try {
            ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[SettingsAutoUploadSelectiveBucketsViewModel::class.java]

            val result = awaitOnMain("the bucket sync posts its result", 20) { results.firstOrNull() }
            assertEquals(BatchSelection::class.java, result.javaClass)
        } finally {
            store.clear()
        }
    }

    /** The bus's events that [match], as they come. */
    private fun collect(match: (Any) -> Boolean): MutableList<Any> {
        val seen = Collections.synchronizedList(mutableListOf<Any>())
        scope.launch { AppEventsController.events.collect { if (match(it)) seen += it } }
        return seen
    }

    /** Runs the main looper (advancing its clock) until [done] answers non-null; fails with [what] after [seconds]. */
    private fun <T : Any> awaitOnMain(what: String, seconds: Long, done: () -> T?): T {
        val deadline = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()?.let { return it }
            check(System.nanoTime() < deadline) { "$what: not within ${seconds}s" }
            Thread.sleep(20)
        }
    }

    /**
     * The start-up block has run and this application's EventbusListener has subscribed its event types (its
     * subscription classes built with it: not one an earlier build left on the class path); signs in.
     */
    private fun startUp() {
        awaitOnMain("the start-up block signals done", 60) { AppInitHelper.awaitInit(20).takeIf { it } }
        fun builtIn(name: String) = EventbusListener::class.java.classLoader.getResource(name.replace('.', '/') + ".class")
            ?.toString()?.substringBefore(name.replace('.', '/'))
        val handled = generateSequence(1) { it + 1 }
            .takeWhile { builtIn(SUBSCRIPTION + it).let { at -> at != null && at == builtIn(EventbusListener::class.java.name) } }.count()
        awaitOnMain("this application's EventbusListener subscribes its $handled event types", 60) {
            appEventSubscribers().count { sub -> eventbusListenerOf(sub)?.let { LISTENER_CONTEXT.get(it) } === app }.takeIf { it >= handled }
        }
        signInAccount()
    }

    companion object {
        /** The class of each subscription forwardAppEvents starts (one per event type), numbered from 1. */
        private val SUBSCRIPTION = EventbusListener::class.java.name + "\$forwardAppEvents\$\$inlined\$on\$"

        /** The application a listener serves. */
        private val LISTENER_CONTEXT = EventbusListener::class.java.getDeclaredField("context").apply { isAccessible = true }
    }
}
