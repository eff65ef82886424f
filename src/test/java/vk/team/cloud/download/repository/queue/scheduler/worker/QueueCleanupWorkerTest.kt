package vk.team.cloud.download.repository.queue.scheduler.worker

import android.app.Application
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.impl.Processor
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.download.queue.QueueFileSignEntity
import app.download.queue.SignedQueueFileDownloaded
import download.queue2.QueueFileDownloadedEntity
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.stub
import vk.team.cloud.download.locator.DownloaderLocator
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileTransitionDao
import vk.team.cloud.download.repository.queue.downloading.clean.CleanupQueueUseCaseImpl
import vk.team.cloud.download.repository.queue.source.PayloadSource
import vk.team.cloud.download.repository.queue.source.toContentState

/**
 * Job 8: the download queue's periodic cleanup (QueueCleanupWorker with the real CleanupQueueUseCaseImpl, the queue's
 * store faked), enqueued as DownloadSchedulerImpl does on a WorkManager that keeps what is enqueued without running it;
 * and the state the queue reports for a downloaded file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class QueueCleanupWorkerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val delegate = WorkManagerImpl::class.java.getDeclaredField("sDelegatedInstance").apply { isAccessible = true }
    private val previousWorkManager = delegate.get(null) as WorkManagerImpl?
    private val direct = Executor { it.run() }
    private val tasks = WorkManagerTaskExecutor(direct)
    private val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
    private val db = WorkDatabase.create(app, tasks.serialTaskExecutor, config.clock, true)
    private val workManager = WorkManagerImpl(app, config, tasks, db, emptyList(), Processor(app, config, tasks, db), Trackers(app, tasks))
        .also { WorkManagerImpl.setDelegate(it) }

    /** The queue's user id, cached by DownloaderLocator (the DAO's default argument reads it). */
    private val userId = DownloaderLocator::class.java.getDeclaredField("cachedUserId").apply { isAccessible = true }
        .get(DownloaderLocator) as AtomicReference<String?>
    private val previousUserId = userId.getAndSet("user-1")

    @After
    fun tearDown() {
        userId.set(previousUserId)
        db.close()
        WorkManagerImpl.setDelegate(previousWorkManager)
    }

    /**
     * Downloads left "in progress" (a killed process) are put back to await, the payloads cleared and the periodic
     * cleanup cancels itself; with nothing in progress nothing is cleared and the cleanup stays scheduled.
     */
    @Test
    fun cleanupStopsItselfOnlyAfterInvalidatingDownloads() = runBlocking {
        workManager.enqueueUniquePeriodicWork("QueueCleanupWork", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<QueueCleanupWorker>(15, TimeUnit.MINUTES).build())
        val id = workManager.getWorkInfosForUniqueWork("QueueCleanupWork").get().single().id
        var inProgress = emptyList<Long>()
        val invalidatedFor = mutableListOf<Any?>()
        var payloadClears = 0
        val dao = stub<QueueFileTransitionDao> { name, args ->
            if (name == "invalidateInProgress") inProgress.also { invalidatedFor += args!![0] } else null
        }
        val payloads = stub<PayloadSource> { name, _ -> if (name == "clear") Unit.also { payloadClears++ } else null }
        fun worker() = QueueCleanupWorker(
            WorkerParameters(id, Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct, Dispatchers.Unconfined,
                tasks, config.workerFactory, stub(), stub()),
            app, CleanupQueueUseCaseImpl(dao, payloads, stub()))
        fun state() = workManager.getWorkInfoById(id).get()!!.state

        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        assertEquals(0, payloadClears)
        assertEquals(WorkInfo.State.ENQUEUED, state())

        inProgress = listOf(41L, 42L)
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        assertEquals(1, payloadClears)
        assertEquals(WorkInfo.State.CANCELLED, state())
        assertEquals(listOf<Any?>("user-1", "user-1"), invalidatedFor)
    }

    /** A downloaded queue file is reported at the place on the device it was saved to. */
    @Test
    fun downloadedStateKeepsTheLocalPath() {
        val sign = QueueFileSignEntity(7, "user-1", "https://cloud.example/report.pdf", "/sdcard/Download/report.pdf", 10)
        val state = SignedQueueFileDownloaded(sign, QueueFileDownloadedEntity(7, 10, null)).toContentState(null)
        assertEquals("/sdcard/Download/report.pdf", state.getDestinationPath())
    }
}
