package ru.pelraro.cloud.initializer.app

import android.os.Looper
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import dagger.hilt.android.EarlyEntryPoints
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.stub

/**
 * Jobs 3, 7, 30: WorkManager builds every worker through the factory the app hands it (the manifest's
 * CustomWorkManagerInitializer takes it from the app component's early entry point: ProxyWorkerFactory over the Hilt
 * worker factory). A worker taking injected arguments is built only from the Hilt factory's map (its *_HiltModule);
 * missing there, WorkManager's reflective fallback finds no (Context, WorkerParameters) constructor and the work fails
 * ("Could not create Worker"): the licence agreement is never sent, camera uploads never run, pushes and push tokens
 * are never processed. (GeoLoaderWork and UnAuthPushShowWork take only those two, so the fallback builds them anyway.)
 *
 * The application starts as in a new process (AppStartTestApplication) and ends as its process would
 * (startAsFreshProcess), its work cancelled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class)
class AppWorkerFactoryTest {
    private val app = RuntimeEnvironment.getApplication() as CloudBaseApplication

    @After
    fun endTheProcess() {
        WorkManager.getInstance(app).cancelAllWork().result.get()
        startAsFreshProcess()
        forgetSession()
    }

    /** Each injected worker comes back from the app's factory, of its class, for its class name and its enqueuer's input. */
    @Test
    fun appWorkerFactoryBuildsTheInjectedWorkers() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(app)
        signInAccount()
        val factory = EarlyEntryPoints.get(app, CustomWorkManagerInitializer.WorkManagerInitializerEntryPoint::class.java).workerFactory()
        val push = JSONObject(mapOf("push_type" to "story", "push_transport" to "fcm")).toString()
        val enqueued = mapOf(
            "ru.pelraro.cloud.pushes.ProcessingPushWorker" to workDataOf("EXTRA_PARAMS_DATA" to push, "EXTRA_PARAMS_FROM" to "sender-1"),
            "ru.pelraro.cloud.pushes.ProcessingRustorePushWorker" to workDataOf("EXTRA_PARAMS_DATA" to push),
            "ru.pelraro.cloud.pushes.token.ProcessingNewFirebasePushTokenWorker" to workDataOf("EXTRA_PARAMS_NEW_PUSH_TOKEN" to "fcm-token"),
            "ru.pelraro.cloud.pushes.token.ProcessingNewRuStorePushTokenWorker" to workDataOf("EXTRA_PARAMS_NEW_PUSH_TOKEN" to "rustore-token"),
            "ru.pelraro.cloud.pushes.token.update.PushTokenUpdateWorker" to Data.EMPTY,
            "ru.pelraro.cloud.service.pushpuller.PushStoryPulledShowWork" to workDataOf("push_id" to "story-1", "push_type" to "story",
                "push_title" to "Story", "push_subtitle" to "New", "push_channel" to "MAIN_CHANNEL_ID", "push_priority" to 1),
            "ru.pelraro.cloud.service.works.StoryPushWork" to workDataOf("EXTRA_PARAMS_PUSH_BODY" to push, "EXTRA_PARAMS_PUSH_DATA" to
                """{"type":"ru.pelraro.cloud.service.notifications.pushes.story.StoryPushData.StoryIdMode","title":"Story","text":"New","storyId":"story-1"}"""),
            "ru.pelraro.cloud.feature.license.AgreeSendWork" to Data.EMPTY,
            "ru.pelraro.cloud.service.network.workertasks.CameraUploadWorker" to workDataOf("BUCKET_ID" to 7L),
            "ru.pelraro.cloud.service.network.workertasks.FileUploadQueueManagerWorkerNew" to workDataOf("UPLOADING_TYPE" to 1, "NETWORK_TYPE" to 1),
            "ru.pelraro.cloud.service.lostfiles.LostFilesWorker" to Data.EMPTY,
            "team.vk.cloud.jalrotix.impl.work.JalroTixWorker" to workDataOf("reason" to 0),
        )
        val direct = Executor { it.run() }

        val built = enqueued.mapValues { (name, input) ->
            val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
                Dispatchers.Unconfined, WorkManagerTaskExecutor(direct), factory, stub(), stub())
            runCatching { factory.createWorkerWithDefaultFallback(app, name, params).javaClass.name }.getOrElse { it.toString() }
        }

        assertEquals(enqueued.mapValues { it.key }, built)
    }
}
