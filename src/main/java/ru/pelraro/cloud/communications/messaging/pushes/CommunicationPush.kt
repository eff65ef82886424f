/*
 * Decides what happens to a communication push: a matching push's conditions are checked through
 * ConditionPushManager, and the result chooses between showing it now, postponing it, reporting a
 * parse error or showing it unconditionally. obtain builds one shared instance lazily. Postponed
 * pushes come back through recheckPush, which loads the pending list, runs the same check without
 * saving again and commits each push that could be shown. Shown, postponed and unparseable pushes
 * are also reported to monitoring or analytics.
 */
package ru.pelraro.cloud.communications.messaging.pushes

import android.content.Context
import io.reactivex.Completable
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.melralor.scanner.MelralorMonitoring
import ru.pelraro.cloud.service.longrunning.downloading.multiple.LoggerFunc
import ru.pelraro.cloud.service.notifications.AnalyticTag
import ru.pelraro.cloud.service.pushes.BasePushHandler
import ru.pelraro.cloud.utils.appevents.Event

/**
 * monitoring defaults to the MelralorMonitoring object, and obtain relies on that default.
 */
class CommunicationPush(
    private val conditionPushManager: ConditionPushManager,
    private val monitoring: MelralorMonitoring = MelralorMonitoring
) : BasePushHandler() {

    companion object {
        private val logger = LoggerFunc("communication_push")
        private val lock = ReentrantLock()

        @Volatile
        private var INSTANCE: CommunicationPush? = null

        /**
         * Double-checked locking: the outer check skips the lock once the instance exists, and the
         * inner check stops two threads that both saw null from building two instances. The first
         * context passed decides the ConditionPushManager, and later contexts are ignored.
         */
        fun obtain(context: Context): CommunicationPush {
            if (INSTANCE == null) {
                lock.withLock {
                    if (INSTANCE == null) {
                        INSTANCE = CommunicationPush(ConditionPushManager.getOrCreate(context))
                    }
                }
            }
            return INSTANCE!!
        }

        // Re-evaluates stored pushes and commits those that were shown
        private fun commitShownPushes(
            instance: CommunicationPush,
            context: Context,
            pushes: List<Pair<Long, Map<String, String>>>
        ) {
            // Each pair is (storage id, push data). A push is committed only when its check
            // returns ConditionMet, and by then checkConditions has already shown it. Any other
            // result leaves it uncommitted for a later recheck.
            pushes.forEach { pair ->
                instance.checkConditions(pair.second, context, false).let { result ->
                    logger.log("push check $pair result $result")
                    when (result) {
                        ConditionPushManager.ConditionCheckResult.ConditionMet -> {
                            logger.log("push shown - commit")
                            instance.conditionPushManager.commitPush(pair.first)
                        }
                        else -> {
                            //just wait for the next attempt
                        }
                    }
                }
            }
        }
    }

    /**
     * needToSave is true for a freshly received push and false when a stored one is re-checked. It
     * picks the monitoring call for a shown push and decides whether an unmet condition stores the
     * push. The result is returned so the recheck path can decide about committing.
     */
    private fun checkConditions(
        data: Map<String, String>,
        context: Context,
        needToSave: Boolean
    ): ConditionPushManager.ConditionCheckResult {
        val result = conditionPushManager.checkConditions(data)
        logger.log("conditions met result $result")
        when (result) {
            ConditionPushManager.ConditionCheckResult.ConditionMet -> {
                showPush(data, context)
                if (needToSave) {
                    monitoring.contextPushNotDelayed()
                } else {
                    monitoring.postponedPushShown()
                }
            }
            ConditionPushManager.ConditionCheckResult.ConditionNotMet -> {
                if (needToSave) {
                    // Postponing is asynchronous: the not-shown event is reported only after
                    // storing completes, and a failure is only logged.
                    conditionPushManager.postponePush(data).subscribe({
                        logger.log("postponed")
                        monitoring.pushNotShown(MelralorMonitoring.NotShowCause.Context)
                    }, logger.errorHandlerFor("postpone error"))
                }
            }
            // An unparseable condition is reported on every check and the push is not shown.
            // During a recheck it is not committed either.
            ConditionPushManager.ConditionCheckResult.ConditionParseError -> {
                logConditionError(data)
                monitoring.pushNotShown(MelralorMonitoring.NotShowCause.ConditionError)
            }
            // A push without a condition is shown at once, with no monitoring event, and is never
            // postponed.
            ConditionPushManager.ConditionCheckResult.NoCondition -> {
                showDefaultPush(data, context)
            }
        }
        return result

    }

    private fun logConditionError(data: Map<String, String>) {
        logger.log("condition error")
        // The error payload puts each data entry on its own line as "key value".
        Analytics.getInstance().trackError(
            "Communication error",
            "can't parse condition",
            data.entries.joinToString(separator = "\n") { "${it.key} ${it.value}" }
        )
    }

    private fun showPush(data: Map<String, String>, context: Context) {
        conditionPushManager.showPush(data, context)
    }

    private fun showDefaultPush(data: Map<String, String>, context: Context) {
        showPush(data, context)
    }

    /**
     * Only pushes whose tag is one of the three melralor tags and whose data carries a message id
     * are taken by this handler.
     */
    override fun matches(
        tag: String?, data: Map<String, String>
    ) = tag in tags && matches(data)

    /**
     * Only the message id key is required here. The tag check lives in the two-argument overload.
     */
    override fun matches(data: Map<String, String>): Boolean {
        logger.log("checking push ${data.entries.joinToString("\n") { "${it.key}: ${it.value}" }}")
        return data.containsKey(messageIdKey).also {
            logger.log("id found $it")
        }
    }

    override val analyticTag get() = tag

    /**
     * Joined list of all accepted tags, e.g. "MelralorAutoUploadCompleted, MelralorWeek,
     * MelralorFinish"; the channel uses the analytic tag instead.
     */
    override val pushType get() = tags.joinToString()

    /**
     * Entry point for a newly received push. Saving is enabled, so an unmet condition stores the
     * push for recheckPush.
     */
    override fun handlePush(data: Map<String, String>, context: Context) {
        checkConditions(data, context, true)
    }

    /**
     * The returned listener ignores the event's content and swallows any recheck error, so a
     * failing recheck never reaches the event source.
     */
    fun listenEvents(context: Context): (Event) -> Unit = {
        recheckPush(context).onErrorComplete().subscribe()
    }

    /**
     * Nothing runs until the Completable is subscribed. Load errors are logged and still
     * propagated, and the loaded list is dropped so only completion remains.
     */
    fun recheckPush(context: Context): Completable {
        logger.log("rechecking push")
        return conditionPushManager.loadPendingPushes().doOnSuccess {
            commitShownPushes(this, context, it)
        }.doOnError(logger.errorHandlerFor("rechecking error"))
            .ignoreElement()
    }

    private val messageIdKey = "message_id"
    private val tag = AnalyticTag.COMMUNICATION.tag
    private val autoUploadCompletedTag = "MelralorAutoUploadCompleted"
    private val weekTag = "MelralorWeek"
    private val finishTag = "MelralorFinish"
    /**
     * matches accepts a push only when its tag equals one of these three strings, and a null tag
     * never matches.
     */
    private val tags = listOf(autoUploadCompletedTag, weekTag, finishTag)
}
