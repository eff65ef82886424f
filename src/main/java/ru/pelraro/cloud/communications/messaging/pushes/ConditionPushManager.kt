/*
 * Checks a data push's "contexts" condition against the app-wide message contexts, keeps postponed
 * pushes in PushStorage keyed by message id, and displays pushes as notifications. Showing a push
 * first reloads messages through MessageRepo. On success the push is dropped unless its message_id
 * is among the loaded messages. On failure it is shown anyway, without that check. The
 * notification opens a deep link carrying id, optional group and an "updated" flag, and it also
 * carries a service intent tagged for analytics. One shared instance is built lazily by
 * getOrCreate under a lock.
 */
package ru.pelraro.cloud.communications.messaging.pushes

import analytics.AnalyticsTracker
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.lang.reflect.Type
import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ru.pelraro.cloud.R
import ru.pelraro.cloud.melralor.scanner.MelralorMonitoring
import ru.pelraro.cloud.communications.messaging.Message
import ru.pelraro.cloud.communications.messaging.MessageRepo
import ru.pelraro.cloud.communications.messaging.MessageManager
import ru.pelraro.cloud.communications.messaging.MessageUpdateResult
import ru.pelraro.cloud.communications.messaging.context.MessageContext
import ru.pelraro.cloud.communications.messaging.context.ConditionBuilder
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.pushes.PushProcessorManager
import ru.pelraro.cloud.service.longrunning.downloading.multiple.LoggerFunc
import ru.pelraro.cloud.service.notifications.AnalyticTag
import ru.pelraro.cloud.service.notifications.PushNotifier
import ru.pelraro.cloud.service.notifications.pushes.PushIntentFactory
import ru.pelraro.cloud.utils.RxSchedulers
import serialization.GsonHolder

/**
 * Only pushStorage and messageRepo lack defaults, so getOrCreate supplies just those two; the
 * contexts, condition builder, analytics and monitoring default to shared objects.
 */
class ConditionPushManager(
    private val globalContext: List<MessageContext> = MessageManager.contexts,
    private val contextCheckerFactory: ConditionBuilder = ConditionBuilder(),
    private val pushStorage: PushStorage,
    private val messageRepo: MessageRepo,
    private val analytic: AnalyticsTracker = AnalyticsTracker,
    private val monitoring: MelralorMonitoring = MelralorMonitoring
) {

    /**
     * Gson needs the full generic type to read nested string lists; the anonymous TypeToken
     * subclass keeps it despite erasure.
     */
    private val contextListType: Type = object : TypeToken<List<List<String>>>() {}.type

    /**
     * NoCondition means the body has no "contexts" key; ConditionParseError covers any exception
     * while parsing, building or checking the condition.
     */
    enum class ConditionCheckResult {
        NoCondition,
        ConditionNotMet,
        ConditionMet,
        ConditionParseError
    }

    /**
     * The id is the storage key paired with each body by loadPendingPushes, not the message_id.
     */
    fun commitPush(pushId: Long): Completable {
        logger.log("committing push")
        return pushStorage.deleteById(pushId)
    }

    /**
     * The "contexts" value must be JSON shaped as a list of string lists, e.g. [["a","b"],["c"]];
     * how those lists combine is left to the object ConditionBuilder returns.
     */
    fun checkConditions(pushBody: Map<String, String>): ConditionCheckResult {
        val stringFromMessage = pushBody["contexts"] ?: return ConditionCheckResult.NoCondition
        logger.log("context in push $stringFromMessage")
        try {
            val contextList = GsonHolder.getGson().fromJson<List<List<String>>>(stringFromMessage, contextListType)
            val condition = contextCheckerFactory.build(contextList)
            logger.log("global context $globalContext")
            return if (condition.check(globalContext)) ConditionCheckResult.ConditionMet else ConditionCheckResult.ConditionNotMet
        } catch (e: Exception) {
            logger.logError("context parsing error", e)
            return ConditionCheckResult.ConditionParseError
        }

    }

    /**
     * Each pair holds the storage id used by commitPush and the stored push body; the whole list
     * is logged before it is emitted.
     */
    fun loadPendingPushes(): Single<List<Pair<Long, Map<String, String>>>> = pushStorage.getPushes().doOnSuccess {
        logAllPushes(it)
    }

    /**
     * The id is logged before the null check, so a body without message_id logs "null" and then
     * yields an IllegalArgumentException error instead of saving.
     */
    fun postponePush(pushBody: Map<String, String>): Completable = pushBody["message_id"]
        .also {
            logger.log("push with id $it postponed")
        }?.let {
            pushStorage.savePush(it, pushBody)
        } ?: Completable.error(IllegalArgumentException("postpone push without id"))

    /**
     * The load result is handled only through the two callbacks below and nothing is returned, so
     * callers cannot tell when or whether a notification was shown.
     */
    fun showPush(
        pushBody: Map<String, String>,
        context: Context,
        scheduler: Scheduler = RxSchedulers.io()
    ) {
        logger.log("trying to show push")
        messageRepo.loadMessages(true, "push")
            .M(10)
            .S(scheduler)
            .Q({ res ->
                onMessageUpdated(pushBody, context, res)
            }, { err ->
                onMessageUpdateError(pushBody, context, err)
            })
    }

    private fun onMessageUpdated(
        message: Map<String, String>,
        context: Context,
        res: MessageUpdateResult
    ) {
        logger.log("message updated")
        // The (id, priority) pairs serve both as the membership check for this push and as the
        // source of the priority reported to analytics.
        val pushesIdsWithPriority = (res.value as Iterable<Message>).map {
            it.id to it.priority
        }
        showNotification(message, context, true, pushesIdsWithPriority)
    }

    private fun onMessageUpdateError(
        message: Map<String, String>,
        context: Context,
        err: Throwable
    ) {
        logger.log("message update error")
        monitoring.pushNotShown(MelralorMonitoring.NotShowCause.QueueUpdateFail)
        // Passing null skips the membership check, so a failed reload still shows the push,
        // reporting priority -1.
        showNotification(message, context, false, null)

    }

    private fun showNotification(
        bodyMap: Map<String, String>,
        context: Context,
        queueWasUpdated: Boolean,
        availableIdsWithPriority: List<Pair<String, Int>>?
    ) {
        // The payload is parsed before the id check, so it is parsed even for bodies that are then
        // dropped.
        val payload = PushProcessorManager.parsePayload(bodyMap)
        logger.log("push info ok")
        // A body without message_id returns silently; nothing is shown or reported.
        val id = bodyMap["message_id"] ?: return
        logger.log("id $id")
        // Falling back to the id gives an ungrouped push its own notification id.
        val groupId = bodyMap["group"] ?: id
        logger.log("group $groupId")
        // After a successful queue update the push is shown only if its message is still queued
        if (availableIdsWithPriority != null &&
            availableIdsWithPriority.map { it.first }.contains(id).not()
        ) {
            monitoring.pushNotShown(MelralorMonitoring.NotShowCause.NoMessage)
            logger.log("id not saved in $availableIdsWithPriority")
            return
        }
        // Priority is -1 when the queue was not updated.
        val priority =
            availableIdsWithPriority?.firstOrNull { pair -> pair.first == id }?.second ?: -1
        analytic.onPushShown(
            groupId,
            priority
        )
        val tag = bodyMap["tag"] ?: "none"
        val deepLinkNotificationIntent =
            PushIntentFactory.createActivityIntent(context, tag, PushProcessorManager.getPushType(bodyMap), bodyMap)
        // Every slash is stripped from the path resource before it is appended; for id 42 in group
        // g after an update the query becomes ?id=42&group=g&updated=true.
        val deepLinkUrl = Uri.Builder().scheme("https").authority(context.getString(R.string.deep_link_host))
            .appendEncodedPath(context.getString(R.string.deep_info_path).replace("/", ""))
            .appendQueryParameter("id", id)
        if (bodyMap["group"] != null) {
            deepLinkUrl.appendQueryParameter("group", bodyMap["group"])
        }
        if (queueWasUpdated) {
            deepLinkUrl.appendQueryParameter("updated", "true")
        }
        deepLinkNotificationIntent.data = deepLinkUrl.build()
        deepLinkNotificationIntent.action = Intent.ACTION_VIEW
        logger.log("deep link url ${deepLinkNotificationIntent.data}")
        // The id's hash is the PendingIntent request code, and FLAG_UPDATE_CURRENT makes a repeat
        // of the same message replace the earlier intent's extras.
        val notificationIdRawCode = id.hashCode()
        logger.log("hash code $notificationIdRawCode")
        val uniquePendingIntentId: Int = notificationIdRawCode
        val contentIntent = PendingIntent.getActivity(
            context,
            uniquePendingIntentId,
            deepLinkNotificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Hashing the group instead of the id makes pushes sharing a group replace one
        // notification, while their tap intents stay keyed per message.
        val notificationId = groupId.hashCode()
        val statListeningIntent = PushIntentFactory.createServiceIntent(
            context,
            "promo_big_picture",
            notificationId, AnalyticTag.COMMUNICATION.tag
        )
        statListeningIntent.putExtra("message_id", id)
        // It reuses the activity's request code; the two do not clash because activity and service
        // PendingIntents are matched separately.
        val pendingListeningIntent = PendingIntent.getService(
            context,
            uniquePendingIntentId,
            statListeningIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Falls back to the COMMUNICATION tag when the payload names none.
        val analyticTag = payload.analyticTag ?: AnalyticTag.COMMUNICATION.tag
        logger.log("analytic tag $analyticTag")
        PushNotifier.show(
            context,
            payload,
            analyticTag,
            notificationId,
            contentIntent,
            pendingListeningIntent,
            false
        )
    }

    /**
     * Puts each stored (id, body) pair on its own log line.
     */
    private fun logAllPushes(pushesWithVersions: List<Pair<Long, Map<String, String>>>) {
        logger.log("all pushes ${pushesWithVersions.joinToString(separator = "\n")}")
    }

    companion object {
        private val logger = LoggerFunc("condition_push_manager")

        /**
         * Volatile lets the unlocked first check in getOrCreate see an instance published by
         * another thread.
         */
        @Volatile
        private var instance: ConditionPushManager? = null

        private val instanceLock: ReentrantLock = ReentrantLock()

        /**
         * The outer check avoids locking once the instance exists; the inner check stops two
         * threads that both saw null from building two managers.
         */
        fun getOrCreate(context: Context): ConditionPushManager {
            if (instance == null) {
                instanceLock.withLock {
                    if (instance == null) {
                        val messageRepo = MessageRepo.getInstance(context)
                        val pushDao = CloudDB.getInstance(context).getPushesDao()
                        // The clock is passed as a function, so PushStorage reads the current time
                        // in seconds at each use.
                        val pushStorage = PushStorage(pushDao, {
                            currentTimeSeconds()
                        })
                        instance = ConditionPushManager(
                            pushStorage = pushStorage,
                            messageRepo = messageRepo
                        )
                    }
                }
            }
            // After the locked block the instance has been set, by this thread or an earlier one.
            return instance!!
        }

        /**
         * Integer division truncates milliseconds, e.g. 1999 ms gives 1 second.
         */
        private fun currentTimeSeconds() = Date().time / 1000
    }
}
