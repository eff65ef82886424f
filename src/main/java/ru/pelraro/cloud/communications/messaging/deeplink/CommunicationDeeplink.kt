/*
 * Handles communication deeplinks by reading "id", "group" and "updated" from the URI and loading
 * that group's messages from MessageRepo. Handler lambdas issue a second group lookup and then a
 * lookup by id. Each loaded message is checked by NeedShowChecker against dateGetter's time, and
 * the results either pick a fallback screen from CommunicationFallbacks or let MessageSelector
 * choose one message. For a chosen message, pushes of the group's other messages are cleaned, the
 * chosen one is deleted from the repo and handed to a MessageReceiver built for the activity. One
 * shared instance is created lazily through getInstance.
 */
package ru.pelraro.cloud.communications.messaging.deeplink

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.google.common.base.Optional

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import ru.pelraro.cloud.R
import ru.pelraro.cloud.communications.messaging.MessageReceiver
import ru.pelraro.cloud.communications.messaging.MessageRepo
import ru.pelraro.cloud.communications.messaging.MessageSelector
import ru.pelraro.cloud.communications.messaging.NeedShowChecker
import ru.pelraro.cloud.communications.messaging.NeedShowResponse
import ru.pelraro.cloud.communications.messaging.pushes.PushCleaner
import ru.pelraro.cloud.communications.messaging.pushes.PushStorage
import ru.pelraro.cloud.communications.messaging.ui.CommunicationFallbacks
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.service.longrunning.downloading.multiple.LoggerFunc
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.ui.outerlink.deeplink.DeeplinkHandler
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.SchedulerProvider

/**
 * The host and base path given to DeeplinkHandler come from string resources. messageSelector,
 * backScheduler and foreScheduler have defaults, so getInstance only supplies the rest.
 */
class CommunicationDeeplink(
    context: Context,
    private val messageRepo: MessageRepo,
    private val needShowChecker: NeedShowChecker,
    private val messageSelector: MessageSelector = MessageSelector,
    private val dateGetter: () -> Long,
    private val messageReceiverFactory: (AppCompatActivity) -> MessageReceiver,
    private val backScheduler: Scheduler = SchedulerProvider.io(),
    private val foreScheduler: Scheduler = SchedulerProvider.ui(),
    private val communicationFallbacks: CommunicationFallbacks,
    private val pushCleaner: PushCleaner
) : DeeplinkHandler(
    context.getString(R.string.host_cloud_mail_ru),
    context.getString(R.string.base_communication)
) {

    /**
     * Holds the subscription of the latest handled deeplink; each handleDeeplink call with an id
     * overwrites it.
     */
    private var disposable: Disposable? = null

    /**
     * Adds logging around the inherited check and returns the same result.
     */
    override fun validate(activity: MainActivity?, mUri: Uri?): Boolean {
        val result = super.validate(activity, mUri)
        logger.log("validating push $mUri result $result")
        return result
    }

    /**
     * Suppresses the lint warning about ignored Rx return values, such as the unstored cleanup
     * chain below.
     */
    @SuppressLint("CheckResult")
    override fun handleDeeplink(uri: Uri?, activity: MainActivity?, fromPush: Boolean?): Boolean {
        logger.log("deeplink received with uri $uri")
        // Returns false when uri is null or has no "id"; otherwise it starts the asynchronous
        // chain and returns true before any result arrives.
        return uri
            ?.getQueryParameter("id")
            ?.let { targetId ->
                val group = uri.getQueryParameter("group")
                // A missing "updated" gives false, so the first lookup passes true; "updated=true"
                // makes it pass false. A missing "group" leaves group null, and it is passed on
                // unchanged.
                val updated = uri.getBooleanQueryParameter("updated", false)
                disposable = messageRepo.getMessagesByGroup(group, updated.not(), "deeplink")
                    .v { messagesForGroup ->
                        logger.log("messages for group ${messagesForGroup.joinToString("\n")}")
                    }
                    .M { error ->
                        logger.logError("error", error)
                        // This handler ignores "updated" and always passes false. Its own handler
                        // falls back to a lookup by targetId instead of by group.
                        return@M messageRepo.getMessagesByGroup(group, false, "deeplink")
                            .v { messagesForGroup ->
                                logger.log("no fresh messages for group ${messagesForGroup.joinToString("\n")}")
                            }
                            .M { error ->
                                messageRepo
                                    .getMessagesById(targetId, false, "deeplink")
                                    .v { messagesWithId ->
                                        logger.log("no fresh messages for id ${messagesWithId.joinToString("\n")}")
                                    }
                            }
                    }
                    .H { messagesForGroup ->
                        if (messagesForGroup.none { message -> message.id == targetId }) {
                            // The list only goes on when it contains the deeplinked id; otherwise
                            // this throws with the id in the message, so no check results are
                            // computed.
                            logger.log("no suitable id")
                            throw IllegalStateException("queue has no message with id $targetId")
                        }
                        messagesForGroup
                    }
                    .W(backScheduler)
                    .K(foreScheduler)
                    .U({ messagesForGroup ->
                        val needShow = messagesForGroup
                            .map { message ->
                                message to needShowChecker.check(message, Optional.absent(), dateGetter())
                                    .also {
                                        logger.log("check message result $message")
                                    }
                            }
                        // When no message gets SHOW, NOT_YET is tested first. For example,
                        // [NOT_YET, TOO_LATE] shows "not yet", [TOO_LATE, TOO_LATE] shows "too
                        // late", and any other mix shows the default info. An empty list counts as
                        // all TOO_LATE.
                        if (needShow.none { (_, checkResult) -> checkResult == NeedShowResponse.SHOW }) {
                            if (needShow.any { (_, checkResult) -> checkResult == NeedShowResponse.NOT_YET }) {
                                communicationFallbacks.showNotYet(activity)
                            } else if (needShow.all { (_, checkResult) -> checkResult == NeedShowResponse.TOO_LATE }) {
                                communicationFallbacks.showTooLate(activity)
                            } else {
                                communicationFallbacks.showDefaultInfo(activity)
                            }
                        } else {
                            logger.log("messages for show ${needShow.joinToString("\n")}")
                            // The selector gets every message of the group, whatever its check
                            // result was.
                            val selectedForShow = messageSelector.select(needShow.map { (message, _) -> message })
                            logger.log("selected for show $selectedForShow")
                            // A null selection falls back to the default info screen, like the
                            // no-SHOW case.
                            if (selectedForShow != null) {
                                // A separate chain whose handle is not kept in disposable, so it
                                // does not change the field that tracks the main subscription. It
                                // cleans pushes, then passes in the repo deletion of the selected
                                // message, and has logging lambdas for the errors of each step.
                                Observable
                                    .just(messagesForGroup)
                                    .Z { allMessagesForGroup ->
                                        logger.log("deleting pushes for ${selectedForShow.group}")
                                        logger.log("all messages for group $allMessagesForGroup")
                                        // Every message except the selected one becomes a (group
                                        // name, id) pair. With messages (g1, "a"), (g1, "b") and
                                        // "a" selected, this gives [(g1, "b")].
                                        val pairs = allMessagesForGroup
                                            .filter { message ->
                                                message.id != selectedForShow.id
                                            }
                                            .map { message ->
                                                message.group.name to message.id
                                            }
                                        logger.log("data for clean")
                                        // The names and ids go in as two separate sets, so the
                                        // pairing is lost. The example above becomes clean({g1},
                                        // {"b"}).
                                        pushCleaner.clean(pairs.map { it.first }.toSet(), pairs.map { it.second }.toSet())
                                    }
                                    .E { error ->
                                        Completable.fromAction { logger.logError("cleaning pushes error", error) }
                                    }
                                    .d(
                                        messageRepo.deleteMessages(
                                            selectedForShow.group.name,
                                            selectedForShow.id,
                                            selectedForShow.priority
                                        )
                                    )
                                    .r { e ->
                                        logger.logError("deleting error", e)
                                    }
                                    .K(backScheduler)
                                    .B(foreScheduler)
                                    .C()
                                    .G()
                                // activity must not be null here, or !! throws a
                                // NullPointerException. A new receiver is built for each handled
                                // deeplink.
                                val messageReceiver = messageReceiverFactory.invoke(activity!!)
                                messageReceiver.receive(Observable.just(selectedForShow), "deeplink")
                            } else {
                                communicationFallbacks.showDefaultInfo(activity)
                            }

                        }
                    }, { error ->
                        communicationFallbacks.showDefaultInfo(activity)
                    })
                true
            } ?: false
    }

    /**
     * The companion holds a single shared instance, built with double-checked locking.
     */
    companion object {
        /**
         * Volatile lets the unlocked first null check see an instance that another thread has
         * fully published.
         */
        @Volatile
        private var instance: CommunicationDeeplink? = null

        /**
         * This companion logger is the one the class's own logging uses, under the name
         * "communication_deeplink".
         */
        private val logger = LoggerFunc("communication_deeplink")

        private val instanceLock = ReentrantLock()

        /**
         * The context of the first call builds the instance. Later calls return that same
         * instance, whatever context they pass.
         */
        fun getInstance(appContext: Context): CommunicationDeeplink {
            if (instance == null) {
                instanceLock.withLock {
                    // The second check inside the lock stops two threads that both passed the
                    // first check from building two instances.
                    if (instance == null) {
                        instance = CommunicationDeeplink(
                            appContext,
                            MessageRepo.getInstance(appContext),
                            NeedShowChecker,
                            dateGetter = { Date().time / 1000 },
                            messageReceiverFactory = { MessageReceiver(it) },
                            communicationFallbacks = CommunicationFallbacks(),
                            pushCleaner = PushCleaner(
                                NotificationHelper.getNotificationManager(appContext),
                                PushStorage(CloudDB.getInstance(appContext).pushesDao)
                            )
                        )
                    }
                }
            }
            // Not null at this point, because either an earlier call or the locked block above
            // assigned it.
            return instance!!
        }
    }
}
