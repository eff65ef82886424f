/*
 * Background worker that fetches one push story and decides whether to schedule it for display. It
 * first waits up to 5000 ms for app initialization, then resolves a Hilt early entry point to get
 * the channel and priority settings. The push is dropped if its id is empty or matches the last
 * shown id in preferences. Otherwise PushPullerService is asked to schedule showing it. Each
 * outcome is reported as a pull result event and logged. Every run ends by scheduling the next
 * alarm and returning success.
 */
package ru.pelraro.cloud.service.pushpuller

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.hilt.entry.EarlyEntryPoints
import ru.pelraro.cloud.feature.stories.push.StoriesHeadsUpNotificationsEntryPoint
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.CloudLogger
import stories.StoriesFeature

class PushStoryPullWork(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    private val preferences = Preferences.getInstance()

    override suspend fun doWork(): Result {
        // The wait comes before the entry point lookup and the stories feature call, which both
        // need the app to be set up.
        AppInitHelper.awaitInit(5000L)
        val entryPoint = EarlyEntryPoints.get(
            applicationContext,
            StoriesHeadsUpNotificationsEntryPoint::class.java
        )
        // The channel id and notification priority from this manager are used only in the success
        // branch, where they are passed to scheduleShowPush.
        val importance = entryPoint.storiesNotificationImportanceManager()
        reportPacket(ReportDsl.named(REPORT_START_EVENT))
        CloudLogger.cLogD(clazz = PushStoryPullWork::class.java, toFile = true) {
            "STORY_PUSH_TAG story_push_puller_start_pulling"
        }
        val push = StoriesFeature.api.getInteractor().fetchPushStory()
        val pushId = push.id
        Preferences.getInstance()
        when {
            // Branches are tested in order, so an empty id is rejected before the already-shown
            // check and is never compared with the stored last-shown id.
            pushId.isEmpty() -> {
                reportPacket(
                    ReportDsl.namedWithParams(
                        "story_push_puller_pull_result",
                        PushResultReasons.failParams("empty_push")
                    )
                )
                CloudLogger.logTrace(clazz = PushStoryPullWork::class.java, toFile = true) {
                    "STORY_PUSH_TAG story_push_puller_pull_result because of empty_push"
                }
            }

            // A push whose id equals the last shown id stored in preferences is not scheduled a
            // second time.
            preferences.getLastShownPushId() == pushId -> {
                reportPacket(
                    ReportDsl.namedWithParams(
                        "story_push_puller_pull_result",
                        PushResultReasons.failParams("already_shown")
                    )
                )
                CloudLogger.logTrace(clazz = PushStoryPullWork::class.java, toFile = true) {
                    "STORY_PUSH_TAG story_push_puller_pull_result because of already_shown"
                }
            }

            else -> {
                // This makes sure PushPullerService holds a WorkManager before scheduling, and
                // initializes it with the application context as the receiver does.
                if (PushPullerService.hasWorkManager().not()) {
                    PushPullerService.initialize(applicationContext)
                }
                PushPullerService.scheduleShowPush(
                    push,
                    importance.channelId,
                    importance.notificationPriority
                )
                reportPacket(
                    ReportDsl.namedWithParams(
                        "story_push_puller_pull_result",
                        PushResultReasons.successParams()
                    )
                )
                CloudLogger.logTrace(clazz = PushStoryPullWork::class.java, toFile = true) {
                    "STORY_PUSH_TAG story_push_puller_pull_result with result success"
                }
            }
        }
        // This runs after every branch, including both failure cases, so pulling keeps going
        // whatever the pull outcome.
        PushPullerService.scheduleAlarm(applicationContext)
        return Result.success()
    }

    companion object {
        const val pullLimit = 8

        /**
         * Reported once per run, before the push is fetched.
         */
        private const val REPORT_START_EVENT = "story_push_puller_start_pulling"
    }
}
