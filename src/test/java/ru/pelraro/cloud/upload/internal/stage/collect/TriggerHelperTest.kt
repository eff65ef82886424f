package ru.pelraro.cloud.upload.internal.stage.collect

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.impl.Processor
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.stub

/**
 * Job 7: what wakes the auto-upload engine while it watches for new media (TriggerHelper, as UploadSdk starts and
 * stops it): the storage mount / media-scan broadcasts and the new-media listener work, on a WorkManager that keeps
 * what is enqueued without running it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class TriggerHelperTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val delegate = WorkManagerImpl::class.java.getDeclaredField("sDelegatedInstance").apply { isAccessible = true }
    private val previousWorkManager = delegate.get(null) as WorkManagerImpl?
    private val direct = Executor { it.run() }
    private val tasks = WorkManagerTaskExecutor(direct)
    private val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
    private val db = WorkDatabase.create(app, tasks.serialTaskExecutor, config.clock, true)
    private val workManager = WorkManagerImpl(app, config, tasks, db, emptyList(), Processor(app, config, tasks, db), Trackers(app, tasks))
        .also { WorkManagerImpl.setDelegate(it) }

    @After
    fun tearDown() {
        db.close()
        WorkManagerImpl.setDelegate(previousWorkManager)
    }

    private fun broadcast(action: String, data: String) {
        app.sendBroadcast(Intent(action, Uri.parse(data)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun listener(): List<WorkInfo.State> =
        workManager.getWorkInfosForUniqueWork("UPLOAD_SDK_NEW_MEDIA_LISTENER").get().map { it.state }

    /**
     * Watching enqueues the new-media listener and calls the action on a file: mount or scan-finished broadcast (not
     * on one without the file scheme); watching again leaves one receiver each, bound to the newer action; stopping
     * unregisters them and cancels the listener.
     */
    @Test
    fun fileBroadcastsWakeTheLatestActionUntilStopped() {
        val calls = mutableListOf<String>()
        val helper = TriggerHelper(app, stub())

        helper.startWatching { calls += "first" }
        assertEquals(listOf(WorkInfo.State.ENQUEUED), listener())
        broadcast(Intent.ACTION_MEDIA_MOUNTED, "file:///storage/sdcard1")
        broadcast(Intent.ACTION_MEDIA_MOUNTED, "content://media/external")
        assertEquals(listOf("first"), calls)

        helper.startWatching { calls += "second" }
        broadcast(Intent.ACTION_MEDIA_SCANNER_FINISHED, "file:///storage/emulated/0")
        assertEquals(listOf("first", "second"), calls)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), listener())

        helper.stopWatching()
        broadcast(Intent.ACTION_MEDIA_MOUNTED, "file:///storage/sdcard1")
        broadcast(Intent.ACTION_MEDIA_SCANNER_FINISHED, "file:///storage/emulated/0")
        assertEquals(listOf("first", "second"), calls)
        assertEquals(listOf(WorkInfo.State.CANCELLED), listener())
    }
}
