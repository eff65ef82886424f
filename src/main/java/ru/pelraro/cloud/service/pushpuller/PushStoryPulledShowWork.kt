/*
 * Hilt-injected worker that shows a local notification for a story pulled earlier. It reads the
 * title, subtitle, id, channel and priority from its input data. It then reloads the story list
 * through the interactor and finishes without showing anything if no story has the requested id.
 * When a match is found, it loads a bitmap in LOCAL_PUSH mode and passes everything to
 * StoryPushNotifier, along with the beta flag.
 */
package ru.pelraro.cloud.service.pushpuller

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.LoggerFacade
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.notifications.pushes.story.StoryPushBitmapLoader
import ru.pelraro.cloud.service.notifications.pushes.story.StoryPushMode
import ru.pelraro.cloud.service.notifications.pushes.story.StoryPushNotifier
import vk.team.cloud.logger.facade.CloudLogger
import stories.StoriesFeature

@HiltWorker
class PushStoryPulledShowWork @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val pushBitmapLoader: StoryPushBitmapLoader,
    private val betaInfo: BetaInfoHelper,

    ): CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        // A missing title or subtitle defaults to an empty string, and a missing channel falls
        // back to "MAIN_CHANNEL_ID".
        val pushTitle = inputData.getString("push_title") ?: ""
        val pushSubtitle = inputData.getString("push_subtitle") ?: ""
        val pushId = inputData.getString("push_id")
        val pushChannel = inputData.getString("push_channel") ?: "MAIN_CHANNEL_ID"
        // Int.MIN_VALUE marks an absent priority, because getInt needs a default. The next line
        // turns it into null: with no "push_priority" key the result is null, and a stored 1 stays
        // 1.
        val rawPushPriority = inputData.getInt("push_priority", Int.MIN_VALUE)
        val pushPriority = if (rawPushPriority == Int.MIN_VALUE) null else rawPushPriority
        // A failed getStories(true) is logged and treated as an empty list. If the coroutine was
        // cancelled, ensureActive throws first, so the cancellation is not logged as an error.
        val fetchResult = StoriesFeature.api.getInteractor().getStories(true).getOrElse {
            coroutineContext.ensureActive()
            LoggerFacade.errorWithParams("get_story_list_for_local_pusher", it)
            emptyList()
        }
        // A null pushId, or an id not in the list, ends the run with success, so WorkManager does
        // not retry it.
        val story = fetchResult.find { it.id == pushId } ?: return Result.success()
        // The shown event is reported only after a matching story is found, and before its bitmap
        // is loaded.
        reportPacket(ReportDsl.named(REPORT_START_EVENT))
        CloudLogger.logTrace(clazz = PushStoryPulledShowWork::class.java, toFile = true) {
            "STORY_PUSH_TAG story_push_puller_push_shown"
        }

        val mode = StoryPushMode.LOCAL_PUSH
        val bitmap = pushBitmapLoader.getBitmapFromStory(story, mode)
        StoryPushNotifier.showPushByStoryId(
            applicationContext,
            pushTitle,
            pushSubtitle,
            bitmap,
            emptyMap(),
            story.id,
            pushChannel,
            pushPriority,
            mode,
            betaInfo.isBeta(),
        )
        return Result.success()
    }
    companion object {
        const val pullLimit = 8

        private const val REPORT_START_EVENT = "story_push_puller_push_shown"
    }
}
