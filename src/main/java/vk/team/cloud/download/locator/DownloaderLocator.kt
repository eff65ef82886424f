/*
 * Holds the downloader's process-wide object graph, built from a DownloaderWarp.
 * createWorkerFactory must be called first. It stores the warp, which the lazy scope, Room
 * database and preferences all read. It then builds one shared payload source, the queue
 * repository, the download orchestrator and the progress notifier, and returns the worker factory.
 * Other classes read the lateinit properties, which throw if read before that call. The current
 * user id is cached in memory and persisted in private preferences.
 */
package vk.team.cloud.download.locator

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import vk.team.cloud.download.api.init.DownloaderWarp
import vk.team.cloud.download.presentation.ProgressNotifier
import vk.team.cloud.download.repository.queue.db.DownloadQueueDataBase
import vk.team.cloud.download.repository.queue.db.table.state.transition.QueueFileDeleteDao
import vk.team.cloud.download.repository.queue.downloading.DownloadQueue
import vk.team.cloud.download.repository.queue.downloading.StartDownloadOrchestratorImpl
import vk.team.cloud.download.repository.queue.downloading.clean.CleanupQueueUseCaseImpl
import vk.team.cloud.download.repository.queue.downloading.interfaceimpl.UpdateDownloadInterfaceFactory
import vk.team.cloud.download.repository.queue.downloading.invalidate.InvalidateDownloadingFilesUseCaseImpl
import vk.team.cloud.download.repository.queue.scheduler.DownloadSchedulerImpl
import vk.team.cloud.download.repository.queue.scheduler.worker.CleanupWorkerFactory
import vk.team.cloud.download.repository.queue.source.DownloadQueueSource
import vk.team.cloud.download.repository.queue.source.FileQueueRepositoryImpl
import vk.team.cloud.download.repository.queue.source.PayloadSource
import vk.team.cloud.download.repository.queue.source.PayloadSourceImpl
import vk.team.cloud.download.repository.queue.source.QueueObserver

internal object DownloaderLocator {

    lateinit var downloaderWarp: DownloaderWarp
        private set
    lateinit var fileQueueRepository: DownloadQueueSource
        private set
    lateinit var startDownloadOrchestrator: DownloadQueue
        private set
    lateinit var progressNotifier: ProgressNotifier
        private set

    /**
     * These are built lazily on first use and read downloaderWarp. Touching any of them before
     * createWorkerFactory assigns it throws UninitializedPropertyAccessException.
     */
    private val scope by lazy { createScope() }
    private val database by lazy { createDatabase() }
    private val queueFileDeleteDao by lazy { createQueueFileDeleteDao() }
    private val preferences by lazy { createPreferences() }
    /**
     * In-memory copy of the user id. Null means it has not yet been read from preferences.
     */
    private val cachedUserId = AtomicReference<String?>(null)

    private fun buildDatabase(context: Context) =
        Room.databaseBuilder(
            context.applicationContext,
            DownloadQueueDataBase::class.java, "download_queue"
        ).build()

    /**
     * The order of steps matters. The warp is assigned before any lazy property is touched. The
     * params DAO is injected next. The repository is built before initWorker, because
     * ProgressNotifier takes fileQueueRepository. A second call replaces the lateinit objects, but
     * the scope, database and preferences keep the values from the first warp.
     */
    fun createWorkerFactory(
        downloaderWarp: DownloaderWarp
    ): CleanupWorkerFactory {
        this.downloaderWarp = downloaderWarp
        val payloadSource =
            PayloadSourceImpl(database.getPayloadDao(), scope, downloaderWarp.customPayloadDao)
        // This must run before any DownloaderParamsProvider read or update, because that object's
        // DAO is lateinit.
        DownloaderParamsProvider.setDownloaderParamsDao(database.getParamsDao())
        initFileQueueRepository(payloadSource)
        return initWorker(payloadSource)
    }

    /**
     * Preferences are read only while the cache is empty. A missing key yields DEFAULT_USER_ID, so
     * the first launch returns "no_user". This also throws if called before createWorkerFactory.
     */
    fun getUserId(): String {
        if (cachedUserId.get() == null) {
            cachedUserId.set(preferences.getString(USER_ID, DEFAULT_USER_ID))
        }
        return cachedUserId.get() ?: DEFAULT_USER_ID
    }

    /**
     * Per SharedPreferences, writing null removes the key. apply writes asynchronously, while the
     * cache changes at once, so getUserId returns the new id immediately. A null id is cached as
     * DEFAULT_USER_ID.
     */
    fun setUserId(userId: String?) {
        preferences.edit()
            .putString(USER_ID, userId)
            .apply()
        cachedUserId.set(userId ?: DEFAULT_USER_ID)
    }

    private fun createDatabase() = buildDatabase(downloaderWarp.appContext)

    /**
     * SupervisorJob keeps one failing child from cancelling the other coroutines that share this
     * scope.
     */
    private fun createScope() = CoroutineScope(
        SupervisorJob().plus(downloaderWarp.dispatcher)
    )

    private fun createPreferences(): SharedPreferences {
        return downloaderWarp.appContext.getSharedPreferences("download_queue", Context.MODE_PRIVATE)
    }

    /**
     * A single lazy instance is handed to both the scheduler and the repository, so both use the
     * same DAO object.
     */
    private fun createQueueFileDeleteDao(): QueueFileDeleteDao =
        database.getStateTransitionDao()

    private fun initFileQueueRepository(payloadSource: PayloadSource) {
        fileQueueRepository = FileQueueRepositoryImpl(
            invalidationTracker = database.invalidationTracker,
            queueObserver = QueueObserver(
                payloadSource = payloadSource,
                queueFileGetDao = database.getQueueFileGetDao(),
                scope = scope
            ),
            downloadScheduler = DownloadSchedulerImpl(
                context = downloaderWarp.appContext,
                logger = downloaderWarp.logger,
                queueFileInsertDao = database.getQueueFileInsertDao(), queueFileDeleteDao = queueFileDeleteDao,
                payloadSource = payloadSource
            ),
            queueFileDeleteDao = queueFileDeleteDao,
            payloadSource = payloadSource
        )
    }

    /**
     * One cleanup use case is shared by the orchestrator and the returned CleanupWorkerFactory, so
     * both act on the same instance.
     */
    private fun initWorker(payloadSource: PayloadSource): CleanupWorkerFactory {
        val queueFileGetDao = database.getQueueFileGetDao()
        val queueFileTransitionDao = database.getQueueFileTransitionDao()
        val cleanupQueueUseCase = CleanupQueueUseCaseImpl(
            queueFileTransitionDao = queueFileTransitionDao,
            payloadSource = payloadSource,
            logger = downloaderWarp.logger
        )
        startDownloadOrchestrator = StartDownloadOrchestratorImpl(
            queueFileGetDao = queueFileGetDao,
            fileTransitionDao = queueFileTransitionDao,
            payloadSource = payloadSource,
            downloaderFactory = downloaderWarp.downloaderFactory,
            updateDownloadInterfaceFactory = UpdateDownloadInterfaceFactory(
                queueFileTransitionDao, queueFileGetDao, payloadSource
            ),
            logger = downloaderWarp.logger,
            cleanupQueueUseCase = cleanupQueueUseCase,
            invalidateDownloadingFilesUseCase = InvalidateDownloadingFilesUseCaseImpl(
                queueFileTransitionDao,
                downloaderWarp.logger
            ),
            scope = scope
        )
        // Reads fileQueueRepository, so initFileQueueRepository must already have run.
        progressNotifier = ProgressNotifier(
            scope = scope,
            fileQueueRepository = fileQueueRepository,
            downloadNotificationManager = downloaderWarp.downloadNotificationManager
        )
        return CleanupWorkerFactory(cleanupQueueUseCase)
    }

    private const val USER_ID = "user_id"
    private const val DEFAULT_USER_ID = "no_user"
}
