package ru.pelraro.cloud.service

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.work.WorkManager
import java.time.Duration
import java.util.Collections
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.net.exceptions.InfectedAvailableException
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BatchSelection
import ru.pelraro.cloud.service.events.DownloadPaused
import ru.pelraro.cloud.service.events.ExportFailed
import ru.pelraro.cloud.service.events.PurchaseInfo
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher
import ru.pelraro.cloud.service.network.TaskQueue
import ru.pelraro.cloud.service.network.tasks.CancellableTask
import ru.pelraro.cloud.ui.dialogs.groupcopydialog.GroupCopyDialogPresenter
import ru.pelraro.cloud.ui.dialogs.groupcopydialog.GroupCopyView
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.FileDownloadView
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.MultipleDownloadDialogPresenter
import ru.pelraro.cloud.ui.outerlink.deeplink.BillingDeepLinkHandler
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading.SettingsAutoUploadSelectiveBucketsViewModel
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.UInteger64
import testsupport.appEventSubscribers
import testsupport.awaitOnMain
import testsupport.eventbusListenerOf
import testsupport.forgetSession
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.stub

/**
 * The service event bus (jobs 5, 7, 8 and 25): a dialog asks CloudServiceHelper for a copy or a download (a screen for
 * the auto-upload buckets, a deep link for a promo tariff), which publishes a
 * request event on the app's bus (AppEventsController); the EventbusListener the app's start-up block creates
 * (InitEventbusListenerStep) subscribes the first-commit event types (SnapshotEvent2, SnapshotFlagEvent, ...) and runs
 * each request as a task on its queues, whose result comes back to the dialog. The request events written later for
 * CloudServiceHelper reach those handlers only as subclasses of the subscribed types; before, no copy or download ran.
 *
 * Each test's application starts as in a new process (AppStartTestApplication: the listeners of earlier applications
 * are stopped), and a test waits until this application's listener has subscribed all its event types; when it ends,
 * its application ends as its process would (startAsFreshProcess: its scope, its listener), its work cancelled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class)
class CloudServiceHelperEventsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The dialog presenter's subscriptions. */
    private val dialogScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun tearDown() {
        dialogScope.cancel()
        WorkManager.getInstance(app).cancelAllWork().result.get()
        startAsFreshProcess()
        forgetSession()
    }

    /**
     * Job 5: the group copy dialog's presenter copies a file given in a map (CloudServiceHelper.copyFilesAndFoldersFromMaps);
     * the listener runs a FolderCopyTask on its queue, and the dialog hears the copy end, once. The file is already at
     * the destination (the names the dialog passes), so the task counts it done without a request.
     */
    @Test
    fun copyFromTheCopyDialogRunsAsTheListenersTask() {
        startUp()
        val calls = Collections.synchronizedList(mutableListOf<String>())
        val presenter = GroupCopyDialogPresenter(dialogScope)
        presenter.connectToView(stub<GroupCopyView> { name, _ -> calls += name; null })
        awaitDialogSubscriptions(5)
        val report = CloudFile(0, "report.txt", Date(0), CloudFolder("/Docs"), UInteger64(3), ByteArray(20))

        presenter.startCopy(5, hashMapOf("/Docs/report.txt" to report), HashMap(), "/Docs", "/Backup", true, false, hashSetOf("/backup/report.txt"))

        awaitOnMain("the copy dialog hears the copy end", Duration.ofSeconds(20)) { calls.takeIf { "close" in it } }
        repeat(5) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(listOf("onCopySuccess", "close"), calls.filter { it == "onCopySuccess" || it == "close" })
    }

    /**
     * Job 5, stopped: the dialog stops the copy with the id it started it with (stopCopy). While the copy queue's one
     * thread is held (by a task of the test), the listener's FolderCopyTask waits in that queue under the tag the stop
     * cancels ("copyFoldersAndFiles|" and the id); the stop takes it out cancelled, so it never copies and the dialog
     * hears no copy start or end.
     */
    @Test
    fun stoppingACopyFromTheCopyDialogCancelsTheListenersTask() {
        startUp()
        val calls = Collections.synchronizedList(mutableListOf<String>())
        val presenter = GroupCopyDialogPresenter(dialogScope)
        presenter.connectToView(stub<GroupCopyView> { name, _ -> calls += name; null })
        awaitDialogSubscriptions(5)
        val listener = appEventSubscribers().firstNotNullOf { sub -> eventbusListenerOf(sub)?.takeIf { LISTENER_CONTEXT.get(it) === app } }
        val copies = (LISTENER_TASKS.get(listener) as NetworkTaskDispatcher).copyQueue()
        val running = CountDownLatch(1)
        val release = CountDownLatch(1)
        copies.enqueue("held by the test", object : CancellableTask {
            override fun execute() { running.countDown(); release.await() }
            override fun setFuture(f: Future<*>?) {}
            override fun setCompletionListener(l: TaskQueue.TaskQueueListener?) {}
            override fun isCompleted() = false
            override fun cancel() = false
            override fun isCancelled() = false
        })
        try {
            awaitOnMain("the copy queue's thread is held", Duration.ofSeconds(20)) { Unit.takeIf { running.count == 0L } }
            val report = CloudFile(0, "report.txt", Date(0), CloudFolder("/Docs"), UInteger64(3), ByteArray(20))
            presenter.startCopy(5, hashMapOf("/Docs/report.txt" to report), HashMap(), "/Docs", "/Backup", true, false, hashSetOf("/backup/report.txt"))
            awaitOnMain("the copy waits in the copy queue under its stop's tag", Duration.ofSeconds(20)) { Unit.takeIf { copies.contains("copyFoldersAndFiles|5") } }
            presenter.stopCopy(5)
            awaitOnMain("the stop takes the waiting copy out of the copy queue", Duration.ofSeconds(20)) { Unit.takeIf { !copies.contains("copyFoldersAndFiles|5") } }
        } finally {
            release.countDown()
        }
        repeat(5) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(emptyList<String>(), calls.filter { it == "onCopyStarted" || it == "onCopySuccess" || it == "close" })
    }

    /**
     * Job 8: the download dialog's presenter, in its service mode, downloads a file given in a map
     * (CloudServiceHelper.multipleDownloadFilesFromMaps); the listener runs a FilesAndFoldersDownloadTask on its
     * download queue. The file is marked infected and the user did not allow infected files, so the task ends, before
     * any request, in the infected-files error the dialog shows.
     */
    @Test
    fun downloadFromTheDownloadDialogRunsAsTheListenersTask() {
        startUp()
        val errors = Collections.synchronizedList(mutableListOf<List<Any?>>())
        val presenter = MultipleDownloadDialogPresenter(dialogScope)
        presenter.setSingleFileMode(true)
        presenter.connectToView(stub<FileDownloadView> { name, args -> if (name == "onDownloadError") errors += args!!.toList(); null })
        awaitDialogSubscriptions(5)
        val setup = CloudFile(CloudFile.FLAG_SPECIAL, "setup.exe", Date(0), CloudFolder("/Docs"), UInteger64(3), ByteArray(20))

        presenter.startDownload(app, null, false, null, 8, hashMapOf("/Docs/setup.exe" to setup), HashMap())

        val (id, error) = awaitOnMain("the download dialog hears the download fail", Duration.ofSeconds(20)) { errors.firstOrNull() }
        presenter.disconnectFromView()
        assertEquals(8, id)
        assertEquals(1, (error as InfectedAvailableException).infectedCount)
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

        when (val outcome = awaitOnMain("the deep-link promo task posts its outcome", Duration.ofSeconds(20)) { outcomes.firstOrNull() }) {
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

            val result = awaitOnMain("the bucket sync posts its result", Duration.ofSeconds(20)) { results.firstOrNull() }
            assertEquals(BatchSelection::class.java, result.javaClass)
        } finally {
            store.clear()
        }
    }

    /** The bus's events that [match], as they come from now on (its collector subscribes before this returns). */
    private fun collect(match: (Any) -> Boolean): MutableList<Any> {
        val seen = Collections.synchronizedList(mutableListOf<Any>())
        dialogScope.launch(start = CoroutineStart.UNDISPATCHED) { AppEventsController.events.collect { if (match(it)) seen += it } }
        return seen
    }

    /**
     * The start-up block has run (AppInitHelper, as the main screen waits for it) and this application's
     * EventbusListener has subscribed every event type it handles (one subscription per `on<...>` of its
     * forwardAppEvents). Then signs in (the session store is this application's: its manifest initializer ran for it).
     */
    private fun startUp() {
        awaitOnMain("the start-up block signals done", Duration.ofSeconds(60)) { AppInitHelper.awaitInit(20).takeIf { it } }
        val handled = generateSequence(1) { it + 1 }
            .takeWhile { runCatching { Class.forName(SUBSCRIPTION + it, false, EventbusListener::class.java.classLoader) }.isSuccess }.count()
        check(handled > 0) { "no $SUBSCRIPTION* classes" }
        awaitOnMain("this application's EventbusListener subscribes its $handled event types", Duration.ofSeconds(60)) {
            appEventSubscribers().count { sub -> eventbusListenerOf(sub)?.let { LISTENER_CONTEXT.get(it) } === app }.takeIf { it == handled }
        }
        signInAccount()
    }

    /** Waits until the dialog presenter's [count] subscriptions (in [dialogScope]) wait on the bus. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun awaitDialogSubscriptions(count: Int) = awaitOnMain("the dialog subscribes", Duration.ofSeconds(10)) {
        val dialog = dialogScope.coroutineContext[Job]
        Unit.takeIf { appEventSubscribers().count { sub -> generateSequence(sub.context[Job]) { it.parent }.last() === dialog } == count }
    }

    companion object {
        /** The class of each subscription forwardAppEvents starts (one per event type), numbered from 1. */
        private val SUBSCRIPTION = EventbusListener::class.java.name + "\$forwardAppEvents\$\$inlined\$on\$"

        /** The application a listener serves. */
        private val LISTENER_CONTEXT = EventbusListener::class.java.getDeclaredField("context").apply { isAccessible = true }

        /** The task queues a listener runs its tasks on. */
        private val LISTENER_TASKS = EventbusListener::class.java.getDeclaredField("taskDispatcher").apply { isAccessible = true }
    }
}
