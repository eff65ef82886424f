package ru.pelraro.cloud.upload.internal.stage.upload

import android.app.Application
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.Processor
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.cloudsdk.CloudSdkComponent
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.User
import team.vk.cloud.core.db.dao.UserDao
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import testsupport.stub

/**
 * Job 7: the runner that puts the upload stage (UploadWorker) into WorkManager for a queue, on the SDK's real
 * auto-upload settings (CloudSdkComponent's store) and a WorkManager that keeps what is enqueued without running it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class UniqueUploadWorkerRunnerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val delegate = WorkManagerImpl::class.java.getDeclaredField("sDelegatedInstance").apply { isAccessible = true }
    private val previousWorkManager = delegate.get(null) as WorkManagerImpl?
    private val componentField = CloudSdkComponent::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private val previousComponent = componentField.get(null)

    private val direct = Executor { it.run() }
    private val tasks = WorkManagerTaskExecutor(direct)
    private val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
    /** No schedulers: enqueued work stays ENQUEUED and never runs. */
    private val db = WorkDatabase.create(app, tasks.serialTaskExecutor, config.clock, true)
    private val workManager = WorkManagerImpl(app, config, tasks, db, emptyList(), Processor(app, config, tasks, db), Trackers(app, tasks))
        .also { WorkManagerImpl.setDelegate(it) }

    private val cloudCore = CloudSdkComponent.getInstance(app, "test", stub())
    private val settings = cloudCore.autoUploadSettingsRepository
    private val savedSettings = runBlocking { settings.getAutoUploadSettings() }

    private val users = object : UserDao() {
        override suspend fun insertUser(name: String, token: String): Long = error("unused")
        override suspend fun getUserById(userID: Long): User? = null
        override suspend fun getUserByName(userName: String): User? = User(7, userName, "t").takeIf { userName == "user@example.com" }
        override suspend fun getUserByToken(token: String): User? = null
        override suspend fun updateUser(user: User) = Unit
    }
    private val uploadUser = GetUploadUserIdUseCase(users, stub { name, _ -> if (name == "getUploadUserName") "user@example.com" else null })

    @After
    fun tearDown() = runBlocking {
        settings.setWifiOnly(savedSettings.autoUploadWifiOnly)
        settings.setAutoUploadState(savedSettings.isAutoUploadEnabled)
        db.close()
        WorkManagerImpl.setDelegate(previousWorkManager)
        componentField.set(null, previousComponent)
    }

    private fun runner(input: Data) = UniqueUploadWorkerRunner(app,
        WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct, Dispatchers.Unconfined,
            tasks, config.workerFactory, stub(), stub()),
        cloudCore, stub(), uploadUser)

    private fun queued(queue: QueueType): List<WorkInfo> = workManager.getWorkInfosForUniqueWork(queue.nameWorker).get()

    /**
     * The automatic queue fails and enqueues nothing while auto-upload is off; the manual queue ignores that switch
     * and runs on any network; the automatic one waits for Wi-Fi (wifi-only) and a charged battery, KEEPs a pending
     * upload and REPLACEs it only when asked (replace_current).
     */
    @Test
    fun autoQueueObeysTheSettingsManualQueueRunsAnywhere() = runBlocking {
        settings.setAutoUploadState(false)
        assertEquals(ListenableWorker.Result.failure(), runner(Data.EMPTY).doWork())
        assertEquals(emptyList<WorkInfo>(), queued(QueueType.AUTO))

        assertEquals(ListenableWorker.Result.success(), runner(workDataOf("queue_type" to "MANUAL")).doWork())
        val manual = queued(QueueType.MANUAL).single()
        assertTrue(manual.tags.toString(), "ManualUploadWorker" in manual.tags)
        assertEquals(NetworkType.NOT_REQUIRED, manual.constraints.requiredNetworkType)

        settings.setAutoUploadState(true)
        settings.setWifiOnly(true)
        runner(Data.EMPTY).doWork()
        val first = queued(QueueType.AUTO).single()
        assertEquals(NetworkType.UNMETERED, first.constraints.requiredNetworkType)
        assertTrue(first.constraints.requiresBatteryNotLow())

        runner(Data.EMPTY).doWork()
        assertEquals(listOf(first.id), queued(QueueType.AUTO).map { it.id })
        runner(workDataOf("replace_current" to true)).doWork()
        val replaced = queued(QueueType.AUTO).single()
        assertTrue(replaced.id != first.id && replaced.state == WorkInfo.State.ENQUEUED)
    }
}
