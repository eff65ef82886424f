/*
 * Shows a story push notification from a background WorkManager job and schedules that job.
 * enqueueWork serializes the push data to JSON and the push body to a JSON object, then enqueues
 * one unique network-constrained request, but only for an authorized user. doWork waits for app
 * initialization, decodes the data and picks a branch by its subtype. One branch shows a
 * notification from a deeplink and optional image URL. The other refreshes the stories list, looks
 * up the story by id and shows a notification built from that story.
 */
package ru.pelraro.cloud.service.works

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import android.net.Uri

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

import org.json.JSONObject

import app.work.NetworkTypeProvider
import app.hilt.entry.ServiceLocator
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.feature.stories.push.StoriesHeadsUpNotificationsEntryPoint
import ru.pelraro.cloud.library.extensions.jsonobject.jsonToMap
import ru.pelraro.cloud.service.notifications.pushes.story.StoryPushBitmapLoader
import ru.pelraro.cloud.service.notifications.pushes.story.StoryPushData
import ru.pelraro.cloud.service.notifications.pushes.story.StoryPushMode
import ru.pelraro.cloud.service.notifications.pushes.story.StoryPushNotifier
import ru.pelraro.cloud.service.notifications.pushes.story.getErrorTypeName
import ru.pelraro.cloud.service.notifications.pushes.story.reportStoryPushError
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.utils.Preferences
import stories.StoriesFeature

import vk.team.cloud.logger.facade.CloudLogger

/**
 * Hilt's worker factory supplies the context and WorkerParameters at creation time; the bitmap
 * loader and beta helper come from the dependency graph.
 */
@HiltWorker
class StoryPushWork @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val pushBitmapLoader: StoryPushBitmapLoader,
    private val betaInfo: BetaInfoHelper
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // The wait is bounded by WORK_AWAIT_TIME_MS, 5000 ms, so the job does not run on an
        // uninitialized app.
        AppInitHelper.awaitInit(WORK_AWAIT_TIME_MS) // ждем инициализацию приложения

        // The importance manager supplies the notification channel id and priority, which both
        // display branches pass through unchanged.
        val stateManager = ServiceLocator.get(
            applicationContext, StoriesHeadsUpNotificationsEntryPoint::class.java
        ).storiesNotificationImportanceManager()

        CloudLogger.cLogD(tag = StoryPushWork::class.java, isEnabled = true, getMessage = ::logDoWorkStarted)

        // Decoding failures are turned into null here instead of failing the job, so they end up
        // in the else branch of the when below.
        val storyPushData = try {
            // If the extra is missing, the !! throws. That exception is caught, reported with its
            // type name and yields null, just like malformed JSON.
            Json.decodeFromString(StoryPushData.serializer(), inputData.getString(EXTRA_PARAMS_PUSH_DATA)!!)
        } catch (e: Exception) {
            reportStoryPushError(STORY_WORKER_ERROR_GETTING_PUSH_DATA + getErrorTypeName(e))

            CloudLogger.cLogE(e = e, message = ::logStoryPushDataException)
            null
        }

        CloudLogger.logMessage(tag = StoryPushWork::class.java, isEnabled = true) { logStoryPushData(storyPushData) }

        // Falls back to an empty map when the body extra is absent or jsonToMap does not return a
        // Map. The body therefore never blocks showing the notification.
        val pushBody = (inputData.getString(EXTRA_PARAMS_PUSH_BODY)?.let { it.jsonToMap() } as? Map<String, String>)
            ?: emptyMap()

        return when (storyPushData) {
            is StoryPushData.DeeplinkAndImageUrlMode -> {
                showStoryPushByDeeplinkAndImageUrlMode( //работаем с пушом, в которм пришла ссылка на картинку и диплинк
                    storyPushData = storyPushData,
                    pushBody = pushBody,
                    channelForStoriesNotification = stateManager.channelId,
                    storyNotificationPriority = stateManager.notificationPriority
                )
            }

            is StoryPushData.StoryIdMode -> {
                showStoryPushByStoryIdMode(// работаем с пушом, в котором пришел storyId
                    storyPushData = storyPushData,
                    pushBody = pushBody,
                    channelForStoriesNotification = stateManager.channelId,
                    storyNotificationPriority = stateManager.notificationPriority
                )
            }

            else -> { // unknown or missing push data
                // Reached when decoding returned null or when the data is a subtype neither branch
                // handles. The job ends with failure and is not retried.
                reportStoryPushError(STORY_WORKER_INVALID_STORY_PUSH_TYPE)
                Result.failure()
            }
        }
    }

    private suspend fun showStoryPushByDeeplinkAndImageUrlMode(
        storyPushData: StoryPushData.DeeplinkAndImageUrlMode,
        pushBody: Map<String, String>,
        channelForStoriesNotification: String,
        storyNotificationPriority: Int?
    ): Result {
        val mode = StoryPushMode.PUSH_WITH_DEEPLINK_AND_IMAGE_URL
        // A null imageUrl skips loading, so the notification is shown with a null thumb.
        val imageBitmapFromUrl = storyPushData.imageUrl?.let {
            pushBitmapLoader.getBitmap(it, mode) }
        // The deeplink string is parsed into a Uri here, at display time.
        StoryPushNotifier.showPushByDeeplink(
            context = applicationContext,
            title = storyPushData.title,
            text = storyPushData.text,
            thumb = imageBitmapFromUrl,
            pushBody = pushBody,
            storyDeeplink = Uri.parse(storyPushData.deeplink),
            channel = channelForStoriesNotification,
            priority = storyNotificationPriority,
            mode = mode,
            isBeta = betaInfo.isBeta()
        )
        // This branch has no catch, so an exception from bitmap loading or the notifier propagates
        // out of doWork.
        return Result.success()
    }

    private suspend fun showStoryPushByStoryIdMode(
        storyPushData: StoryPushData.StoryIdMode,
        pushBody: Map<String, String>,
        channelForStoriesNotification: String,
        storyNotificationPriority: Int?
    ): Result {
        // The interactor is obtained on the caller's dispatcher. The network fetch and bitmap work
        // below run on Dispatchers.IO.
        val storyId = storyPushData.storyId
        val interactor = StoriesFeature.api.getInteractor()

        return withContext(Dispatchers.IO) {
            try {
                CloudLogger.logMessage(tag = javaClass, isEnabled = true, getMessage = ::logTryingToGetStories)
                // forceUpdate requests a fresh list so a story published just before the push can
                // be found. getOrThrow turns a failed result into an exception handled by the
                // generic catch below.
                val stories: List<StoryCoverDTO> = interactor.getStories(
                    forceUpdate = true
                ).getOrThrow()
                CloudLogger.logMessage(tag = javaClass, isEnabled = true) { logStoriesCount(stories) }
                // Only the first story with a matching id is used; later duplicates are ignored.
                val story = stories.firstOrNull { it.id == storyId }
                CloudLogger.logMessage(
                    tag = javaClass,
                    isEnabled = true,
                    getMessage = { logStoriesReceived(stories) }
                )

                // The thumbnail comes from the matched story itself rather than from a URL in the
                // push data.
                if (story != null) {
                    StoryPushNotifier.showPushByStoryId(
                        context = applicationContext,
                        title = storyPushData.title,
                        text = storyPushData.text,
                        thumb = pushBitmapLoader.getBitmapFromStory(
                            story,
                            StoryPushMode.PUSH_WITH_STORY_ID
                        ),
                        pushBody = pushBody,
                        storyId = story.id,
                        channel = channelForStoriesNotification,
                        priority = storyNotificationPriority,
                        mode = StoryPushMode.PUSH_WITH_STORY_ID,
                        isBeta = betaInfo.isBeta()
                    )
                    CloudLogger.logMessage(tag = javaClass, isEnabled = true) { logSuccessMode(storyPushData) }
                    Result.success()
                } else {
                    CloudLogger.logMessage(tag = javaClass, isEnabled = true, getMessage = ::logStoryIsNull)

                    reportStoryPushError(STORY_WORKER_ERROR_NO_SUCH_STORY)
                    // A missing story is reported but still returns success, so WorkManager treats
                    // the work as finished and does not run it again.
                    Result.success()
                }
            } catch (e: CancellationException) {
                reportStoryPushError(STORY_WORKER_ERROR_CANCELED)

                CloudLogger.logMessage(tag = javaClass, isEnabled = true) { logCancelMode(storyPushData) }
                Result.success()
            } catch (e: Exception) {
                reportStoryPushError(STORY_WORKER_ERROR_GETTING_STORY + getErrorTypeName(e))

                CloudLogger.cLogE(e = e) { logFailureMode(storyPushData) }
                Result.failure()
            }
        }
    }

    private fun logStoriesCount(list: List<StoryCoverDTO>?): String {
        // A null list prints the placeholder text instead of a size.
        return "STORY_PUSH_TAG story worker received stories list size ${list?.size ?: "list is null"}..."
    }

    private fun logStoriesReceived(list: List<StoryCoverDTO>): String =
        "STORY_PUSH_TAG story worker received stories $list"

    private fun logDoWorkStarted(): String {
        return "STORY_PUSH_TAG story push work doWork started"
    }

    private fun logStoryPushDataException(): String {
        return "STORY_PUSH_TAG exception while getting storyPushData"
    }

    private fun logStoryPushData(storyPushData: StoryPushData?): String {
        return "STORY_PUSH_TAG story push work storyPushData: $storyPushData"
    }

    private fun logTryingToGetStories(): String {
        return "STORY_PUSH_TAG story worker try to get stories..."
    }

    private fun logStoryIsNull(): String {
        return "STORY_PUSH_TAG story push work story is null"
    }

    // log messages
    private fun logSuccessMode(params: StoryPushData.StoryIdMode): String {
        return "STORY_PUSH_TAG success Work, mode: ${params::class.simpleName}"
    }

    private fun logCancelMode(params: StoryPushData.StoryIdMode): String {
        return "STORY_PUSH_TAG cancel story push work, mode: ${params::class.simpleName}"
    }

    private fun logFailureMode(params: StoryPushData.StoryIdMode): String {
        return "STORY_PUSH_TAG fail story push work, mode: ${params::class.simpleName}"
    }

    companion object {
        /**
         * This key and the next are written by enqueueWork and read by doWork, so both sides must
         * use the same names.
         */
        private const val EXTRA_PARAMS_PUSH_DATA = "EXTRA_PARAMS_PUSH_DATA"
        private const val EXTRA_PARAMS_PUSH_BODY = "EXTRA_PARAMS_PUSH_BODY"
        /**
         * With the KEEP policy, this single name means at most one unfinished story push job
         * exists at a time.
         */
        private const val STORY_PUSH_WORK_NAME = "STORY_PUSH_WORK_NAME"
        /**
         * Constants ending in an underscore are prefixes that get the exception type name
         * appended, for example work_error_getting_data_ followed by that name.
         */
        private const val STORY_WORKER_ERROR_GETTING_PUSH_DATA = "work_error_getting_data_"
        private const val STORY_WORKER_INVALID_STORY_PUSH_TYPE = "work_error_invalid_type_story_push_data"
        private const val STORY_WORKER_ERROR_NO_SUCH_STORY = "work_error_no_such_story"
        private const val STORY_WORKER_ERROR_CANCELED = "work_cancel"
        private const val STORY_WORKER_ERROR_GETTING_STORY = "work_error_get_story_"
        private const val STORY_WORKER_AUTORIZATION_ERROR = "user_not_authorized"
        private const val STORIES_START_WORKER_ERROR = "start_story_push_work_error_"
        /**
         * Initial delay for the exponential backoff set on the request. WorkManager doubles it on
         * each retry: 10 minutes, then 20, then 40.
         */
        private const val BACKOFF_DELAY_MINUTES = 10L
        private const val WORK_AWAIT_TIME_MS = 5000L

        fun enqueueWork(
            context: Context,
            pushData: StoryPushData,
            pushBody: Map<String, String>
        ) {
            // The builder is created outside the try, but filling it happens inside. A
            // serialization error is therefore caught and reported instead of crashing the caller.
            val data = Data.Builder()
            try {
                data.run {
                    putString(
                        EXTRA_PARAMS_PUSH_DATA,
                        Json.encodeToString(StoryPushData.serializer(), pushData)
                    )
                    // The body map becomes a JSON object string, which doWork turns back into a
                    // map with jsonToMap.
                    putString(EXTRA_PARAMS_PUSH_BODY, JSONObject(pushBody).toString())
                }
                CloudLogger.cLogD(tag = Companion::class.java, isEnabled = true, getMessage = ::logInitStart)

                with(Preferences.getInstance()) {
                    // Unauthorized users get nothing scheduled. Only an error report and a log
                    // entry are produced.
                    if (isAuthorized()) {
                        val workRequest = OneTimeWorkRequest.Builder(StoryPushWork::class.java)
                            .setConstraints(buildConstraints()).setBackoffCriteria(
                                BackoffPolicy.EXPONENTIAL,
                                BACKOFF_DELAY_MINUTES, TimeUnit.MINUTES
                            )
                            .setInputData(data.build()).build()
                        // Under ExistingWorkPolicy.KEEP, a new push arriving while an earlier job
                        // is still pending or running is dropped, and the earlier job proceeds.
                        WorkManager.getInstance(context)
                            .beginUniqueWork(
                                STORY_PUSH_WORK_NAME,
                                ExistingWorkPolicy.KEEP,
                                workRequest
                            ).enqueue()
                        CloudLogger.cLogD(tag = Companion::class.java, isEnabled = true, getMessage = ::logInitEnd)
                    } else {
                        reportStoryPushError(STORY_WORKER_AUTORIZATION_ERROR)

                        CloudLogger.logMessage(tag = "STORY_PUSH_TAG".javaClass, isEnabled = true) {
                            logNotAuthorized(this@with)
                        }
                    }
                }
            } catch (e: Exception) {
                reportStoryPushError(STORIES_START_WORKER_ERROR + getErrorTypeName(e))

                CloudLogger.cLogE(e = e, message = ::logStartFailure)
            }
        }

        private fun logStartFailure(): String {
            return "STORY_PUSH_TAG start story push work failure"
        }

        private fun logNotAuthorized(preferences: Preferences): String {
            // The authorization flag is read again when the message is built, so the logged value
            // reflects the state at logging time.
            return "STORY_PUSH_TAG No start story push work, auth = ${preferences.isAuthorized()}"
        }

        private fun logInitStart(): String {
            return "STORY_PUSH_TAG Init start story push work"
        }

        private fun logInitEnd(): String {
            return "STORY_PUSH_TAG Init start end story push work"
        }

        /**
         * The network type comes from the shared provider, so the job runs only when that kind of
         * connectivity is available.
         */
        private fun buildConstraints(): Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkTypeProvider.defaultNetworkType).build()
    }
}
