/*
 * Picks at most one in-app message for a screen and delivers it as a stream. openStream installs a
 * new subject and, on subscription, runs a one-time lookup: the saved message and the message list
 * come from MessageRepo, are filtered by screen contexts and by NeedShowChecker, and
 * MessageSelector picks one. Before the pick is emitted, pushes of the other messages in its group
 * are cleaned and the pick is deleted from the repo. The shown and freshReceived flags are shared
 * by all streams: markShown or an empty lookup blocks later lookups, and refresh decides whether
 * the next stream may accept cached data.
 */
package ru.pelraro.cloud.communications.messaging

import android.content.Context

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.Date
import java.util.concurrent.locks.ReentrantLock

import kotlin.Pair
import kotlin.concurrent.withLock

import ru.pelraro.cloud.communications.messaging.context.AutoUploadContext
import ru.pelraro.cloud.communications.messaging.context.GeneralScreenChecker
import ru.pelraro.cloud.communications.messaging.context.MessageContext
import ru.pelraro.cloud.communications.messaging.pushes.PushCleaner
import ru.pelraro.cloud.communications.messaging.pushes.PushStorage
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.service.longrunning.downloading.multiple.LoggerFunc
import ru.pelraro.cloud.utils.SchedulerProvider
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.utils.appevents.EventManager

class MessageManager(
        private val repo : MessageRepo,
        private val dateGetter: () -> Long = { Date().time / 1000 },
        private val needShowChecker: NeedShowChecker = NeedShowChecker,
        private val messageSelector: MessageSelector = MessageSelector,
        private val recheckScheduler: RecheckScheduler = RecheckScheduler(needShowChecker),
        private val watchOn : Scheduler = SchedulerProvider.ui(),
        private val computeOn : Scheduler = SchedulerProvider.io(),
        private val contexts : List<MessageContext> = Companion.contexts,
        private val pushCleaner: PushCleaner
) {
    private val disposables = CompositeDisposable()

    // Set by openStream just before checkMessages2 reads it with !!, and cleared when that stream
    // terminates; volatile so a write on one thread is visible on others.
    @Volatile
    private var messageSubject: Subject<Message>? = null

    // Once true, observeMessages returns empty for every later stream; markShown sets it, as does
    // a lookup that finds nothing to show, and nothing in this class resets it.
    private var shown = false

    private var publisherFactory : () -> Subject<Message> = {PublishSubject.create()}

    // True only while the last refresh returned a Fresh result; openStream passes its negation as
    // needFresh, so until such a refresh a cached load yields no message.
    private var freshReceived = false

    private var messageListener: ((MessageFilter) -> Unit)? = null

    private val needShowOnTime = true

    // Stops further lookups, cleans the pushes of this group and id on computeOn, and has the repo
    // record the show time in seconds; the repo's MessageFilter result goes to the listener, if
    // one is set. Both calls are fire-and-forget and their errors are only logged.
    fun markShown(id: String, screenContext: MessageContext, group: String) {
        LOGGER.log("shown ${screenContext.source}")
        shown = true
        // clean may return null, in which case no push cleaning runs.
        pushCleaner.clean(setOf(group), setOf(id))
                ?.subscribeOn(computeOn)
                ?.subscribe({ }, LOGGER.errorHandlerFor("clean pushes error"))
        repo.markShownAndGet(id, dateGetter())
                .subscribeOn(computeOn)
                .subscribe({ notifyListener(it) }, LOGGER.errorHandlerFor("mark shown error"))
    }

    fun openStream(screenContext: MessageContext): Observable<Message> {
        LOGGER.log("open message stream ${screenContext.source}")
        // Must come before checkMessages2, which reads the field with !!.
        messageSubject = publisherFactory()
        // doFinally disposes the shared disposables container; a disposed CompositeDisposable
        // disposes anything added to it later.
        return checkMessages2(!freshReceived, screenContext)
                .doFinally { disposables.dispose() }
    }

    // Forces a fresh load for the source and records whether the result was Fresh; load errors
    // propagate through the returned Completable.
    fun refresh(source: String): Completable {
        return repo.loadMessages(true, source)
                .doOnSuccess { updateFreshState(it) }
                .ignoreElement()
    }

    private fun notifyListener(it: MessageFilter) {
        // Read into a local so the field cannot change between the null check and the call.
        val listener = messageListener
        listener?.invoke(it)
    }

    // Only logs the selected message; no callback is returned
    private fun reschedule(messages: List<Message>, context: MessageContext): ((MessageFilter?) -> Unit)? {
        val scheduled = messageSelector.select(messages)
        LOGGER.log("rescheduling $scheduled ${context.source}")
        return null
    }

    private fun updateFreshState(it: MessageUpdateResult) {
        // Any non-Fresh result, such as Cache, clears the flag.
        freshReceived = it is Fresh
    }

    private fun checkMessages2(needFresh : Boolean, context: MessageContext): Observable<Message> {
        val subject = messageSubject!!
        // Holds only this stream's lookup subscription, so disposing it leaves other streams
        // untouched.
        val inner = CompositeDisposable()
        return subject
                .doOnSubscribe{
                    LOGGER.log("subscribe on messages ${context.source}")
                    // The inner subscription is disposed with this stream and its errors are
                    // swallowed, so a failed lookup simply emits nothing to the stream.
                    inner.add(observeMessages(needFresh, context)
                    .subscribe({
                        LOGGER.log("emitting $it to ${context.source}")
                        // Emits to the subject this stream was opened with, even if another
                        // stream has replaced the field since.
                        subject.onNext(it)
                    }, {}))
                }.doFinally {
                        LOGGER.log("dispose from ${context.source}")
                        inner.dispose()
                        messageSubject = null
                        // Pending rechecks are cancelled whenever any stream ends.
                        recheckScheduler.cancelAll()
                }
    }

    private fun observeMessages(needFresh: Boolean, context: MessageContext): Maybe<Message> {
        LOGGER.log("already shown $shown need show on time $needShowOnTime")
        // needShowOnTime is a constant true, so this depends only on shown.
        if (shown && needShowOnTime) {
            return Maybe.empty()
        }

        // The saved message is fetched first and passed, possibly empty, to NeedShowChecker for
        // every message.
        return repo.getFirstMessage()
                .flatMapMaybe { saved ->
                    LOGGER.log("saved $saved request from ${context.source}")
                    repo.loadMessages(needFresh, context.source)
                            .flatMapMaybe { result ->
                                if (result is Cache && needFresh) {
                                    LOGGER.log("need fresh")
                                    return@flatMapMaybe Maybe.empty<Message>()
                                }
                                LOGGER.log("messages ${result.value} request from ${context.source}")
                                // Global contexts plus this screen's context; a message without a
                                // contextChecker passes on every screen.
                                val effectiveContext = contexts.plus(context)
                                LOGGER.log("context $effectiveContext")
                                val filtered = result.value
                                        .filter {
                                            val matches = it.contextChecker?.check(effectiveContext) ?: true
                                            LOGGER.log("ckeck context for ${it.id} is $matches")
                                            matches
                                        }
                                // Each remaining message is paired with its NeedShowResponse for
                                // the current second; only SHOW entries are candidates, and
                                // NOT_YET entries go to reschedule.
                                val forNeed = filtered.map { Pair(needShowChecker.check(it, saved, dateGetter()), it) }
                                val needToShow = forNeed.filter { it.first == NeedShowResponse.SHOW }.map { it.second }
                                LOGGER.log("for show $forNeed request from ${context.source}")

                                val messageForShow = messageSelector.select(needToShow)

                                LOGGER.log("need to show $needToShow request from ${context.source}")
                                LOGGER.log("current time ${dateGetter()}")


                                // With several candidates the unselected ones go to reschedule,
                                // otherwise the NOT_YET ones do; e.g. candidates A and B with A
                                // selected pass only B.
                                if (needToShow.size > 1 && messageForShow != null) {
                                    LOGGER.log("more than one needed request from ${context.source}")
                                    reschedule(needToShow.minus(messageForShow), context)
                                } else {
                                    LOGGER.log("has not yet request from ${context.source}")
                                    val wouldNeedToShow = forNeed
                                            .filter { it.first == NeedShowResponse.NOT_YET }
                                            .map { it.second }
                                    val callback = reschedule(wouldNeedToShow, context)
                                    callback?.invoke(saved.orNull())
                                }
                                LOGGER.log("return needed $messageForShow to ${context.source}")
                                // Group-mates are taken from the full loaded list, not just the
                                // candidates; a push-cleaning error is logged and the deletion and
                                // emission still follow.
                                if (messageForShow != null) {
                                    val messages = result.value
                                            .filter { it.group == messageForShow.group }
                                            val rr = messageForShow

                                    Observable
                                            .just(
                                                    messages
                                            )
                                            .flatMapCompletable { manage(rr, it) }
                                            .onErrorResumeNext { cleanPushesOnError(it) }
                                            .andThen(repo.deleteMessages(messageForShow.group.name, messageForShow.id, messageForShow.priority)
                                                    .andThen(Maybe.just(messageForShow)))
                                } else {
                                    // Finding nothing to show also counts as shown, so later
                                    // streams skip the lookup.
                                    shown = true
                                    Maybe.empty()
                                }
                            }
                }
                .subscribeOn(computeOn)
                .observeOn(watchOn)
    }

    private fun manage(message: Message, messages: List<Message>): Completable? {
        LOGGER.log("deleting pushes for ${message.group}")
        // Group names and ids of every message except the selected one are passed as two separate
        // sets, so the cleaner receives all groups and all ids rather than the pairs.
        val data = messages.filter { m -> m.id != message.id }.map { it.group.name to it.id }
        LOGGER.log("data for clean")
        return pushCleaner.clean(data.map { it.first }.toSet(), data.map { it.second }.toSet())
    }

    private fun cleanPushesOnError(it: Throwable): Completable {
        // Logs the failure and completes, so the chain continues to the deletion.
        return Completable.fromAction { logCleanError(it) }
    }

    private fun logCleanError(it: Throwable) {LOGGER.logError("cleaning pushes error", it)}


    companion object {
        @Volatile
        private var instance : MessageManager? = null
        private val LOGGER = LoggerFunc("messageManager")
        private val lock = ReentrantLock()
        /**
         * Built on first access to contexts, which the constructor's default argument triggers.
         */
        private val globalContexts: List<MessageContext> by lazy { listOf(
                AutoUploadContext(EventManager.instance),
                GeneralScreenChecker()
        )}



        /**
         * Double-checked lazy singleton built from the application context so no activity is
         * retained; the unlocked first read is volatile.
         */
        fun obtain(context: Context): MessageManager  {
            // Only the application context reaches the database, notification manager and repo.
            val appContext = context.applicationContext
            if (instance == null) {
                lock.withLock {
                    if (instance == null) {
                        val db = CloudDB.getInstance(appContext)
                        val notificationManager = NotificationHelper.getNotificationManager(appContext)
                        val pushCleaner = PushCleaner(notificationManager, PushStorage(db.pushesDao))
                        instance = MessageManager(MessageRepo.getInstance(appContext),
                                pushCleaner = pushCleaner
                        )
                    }
                }
            }
            return instance!!
        }

        val contexts: List<MessageContext>
            get() = globalContexts
    }


}
