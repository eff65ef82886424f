/*
 * Serves message lists either straight from the local store or after fetching from the remote
 * source and merging that with local and not-yet-committed messages, and keeps the shown state in
 * step between the two. loadMessages does the loading, and fetchFiltered narrows its result by id
 * or group and turns anything short of fresh or deliberately cached data into an error. Marking a
 * message shown first deletes it remotely and, if that fails, queues a postponed commit through
 * PostponedCommitResolver before updating the local store. A single shared instance is built
 * lazily from the application context.
 */
package ru.pelraro.cloud.communications.messaging

import android.content.Context
import com.google.common.base.Optional
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ru.pelraro.cloud.melralor.scanner.MelralorMonitoring
import ru.pelraro.cloud.communications.messaging.context.ConditionBuilder
import ru.pelraro.cloud.communications.messaging.pushes.PushStorage
import ru.pelraro.cloud.communications.messaging.pushes.PushCleaner
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.service.notifications.PushNotifier
import ru.pelraro.cloud.utils.logger.LoggerHolder

/**
 * Collaborators are passed in so they can be replaced, and the remote source and monitoring
 * default to their shared objects.
 */
class MessageRepo(
    private val context: Context,
    private val remoteMessageSource: RemoteMessageSource = RemoteMessageSource,
    private val localMessageSource: LocalMessageSource,
    private val postponedCommitResolver: PostponedCommitResolver,
    private val merger: MessageMerger,
    private val monitoring: MelralorMonitoring = MelralorMonitoring
) {

    /**
     * The when checks its cases in order: an empty filtered list is an error even if the data is
     * fresh, and cached data passes only when no refresh was requested. Example: with fresh=true,
     * the network fails and the cache holds two messages with the asked id, so loadMessages yields
     * Cache with FailedRefresh and the caller still gets FetchDataException.
     */
    private fun fetchFiltered(
        filter: (List<Message>) -> List<Message>,
        fresh: Boolean,
        source: String
    ): Single<List<Message>> {
        return loadMessages(fresh, source).flatMap { result ->
            val list = filter(result.value)

            when {
                list.isEmpty() -> Single.error(FetchDataException())
                result is Cache && result.noFreshCause is NoNeedFresh -> Single.just(list)
                result is Fresh -> Single.just(list)
                else -> Single.error(FetchDataException())
            }
        }
    }

    private fun filterById(id: String, list: List<Message>) = list.filter { it.id == id }

    /**
     * A null group matches only messages whose group name equals null.
     */
    private fun filterByGroup(group: String?, list: List<Message>) =
        list.filter { it.group.name == group }

    /**
     * @return message list that has argument id. Data can be obsolete if fresh argument is false.
     * Throws exception when:
     *  1. failed to refresh from network
     *  2. failed to merge
     *  3. no matching data
     */
    fun getMessagesById(id: String, fresh: Boolean, source: String) =
        fetchFiltered({ filterById(id, it) }, fresh, source)


    /**
     * Cache policy.
     * @return all messages. Data can be obsolete if fresh argument is false.
     * Form: Single<MessageUpdateResult>
     *   Cache error cause:
     *     FailedRefresh: failed to refresh from network, data from cache
     *   Cache no error cause:
     *     NoNeedFresh: no need to refresh, data from cache
     *   Fresh:
     *     data from server merged
     *   Error:
     *     MergeError: failed to merge
     */
    fun loadMessages(fresh: Boolean, source: String): Single<MessageUpdateResult> {
        return if (fresh) {
            AppLogger.getInstance().info("$source need fresh")

            // origin messages
            remoteMessageSource.getMessages(context)
                .map { serverMessages ->
                    AppLogger.getInstance().info("$source from server $serverMessages")
                    LoggerHolder.logger.log(this, "$source from server $serverMessages")
                    // The cast widens the type so that the later fallback branch, which yields
                    // Cache, fits the same Single.
                    Fresh(serverMessages) as MessageUpdateResult
                }
                // merge with local and not committed
                .flatMap { result ->
                    merger.merge(result.value, localMessageSource, postponedCommitResolver)
                        .map { notCommitted ->
                            Fresh(notCommitted) as MessageUpdateResult
                        }
                        .onErrorResumeNext { error ->
                            AppLogger.getInstance().error("$source merge error", error)
                            monitoring.mergeFail(error.javaClass.simpleName)
                            // Merge failures are replaced by MergeError so the outer handler can
                            // tell them apart from network failures and does not fall back to the
                            // cache.
                            Single.error(MergeError())
                        }
                }
                .onErrorResumeNext { error ->
                    AppLogger.getInstance().error("$source some error", error)
                    LoggerHolder.logger.logError("$source some error", error)

                    // The outer handler also receives the MergeError raised above and passes it
                    // on, while any other error, such as a failed remote fetch, falls back to the
                    // local store tagged FailedRefresh.
                    when (error) {
                        is MergeError -> {
                            AppLogger.getInstance().error(
                                "$source merge error received",
                                error
                            )
                            LoggerHolder
                                .logger
                                .logError(
                                    "$source merge error received",
                                    error
                                )
                            Single.error(error)
                        }
                        else -> {
                            AppLogger.getInstance().error("$source other error", error)
                            LoggerHolder
                                .logger
                                .logError(
                                    "$source other error",
                                    error
                                )
                            localMessageSource.observeMessages()
                                .map { cache -> Cache(cache, FailedRefresh(error)) }
                        }
                    }
                }
        } else {
            // No network call is made here, and the stored messages come back tagged NoNeedFresh,
            // which fetchFiltered accepts.
            localMessageSource.observeMessages()
                .map { messages -> Cache(messages, NoNeedFresh()) as MessageUpdateResult }
                .doOnSuccess {
                    AppLogger.getInstance().info("$source no need fresh")
                    LoggerHolder.logger.log(this, "$source no need fresh")
                }
        }
    }

    fun getMessagesByGroup(group: String?, fresh: Boolean, source: String) =
        fetchFiltered({ filterByGroup(group, it) }, fresh, source)

    fun getFirstMessage(): Single<Optional<MessageFilter>> {
        // An empty result from the local store becomes Optional.absent() instead of an error.
        return localMessageSource.observeLastShown()
            .map {
                Optional.of(it)
            }
            .toSingle(
                Optional.absent()
            )
    }

    fun markShownAndGet(id: String, shownAt: Long): Single<MessageFilter> {
        // The local markShown runs whether the remote delete succeeded or was queued for a later
        // retry, so the returned filter comes from the local state.
        return remoteMessageSource.deleteMessage(context, id)
            .onErrorResumeNext {
                monitoring.commitFail(it.javaClass.simpleName)
                Completable.fromAction { postponedCommitResolver.enqueueCommit(listOf(id)) }
            }
            .andThen(localMessageSource.markShown(id, shownAt))
    }

    fun deleteMessages(group: String, noDeleteId: String, prority: Int) :Completable {
        // This is recorded at call time, before the returned Completable is subscribed, so it is
        // reported even if the deletion never runs.
        monitoring.lowPriorityRemoved(prority)
        // Removes the group's messages except the one with noDeleteId.
        return localMessageSource.deleteGroup(group, noDeleteId)
    }

    class FetchDataException : Exception()

    class MergeError : Exception()


    companion object {
        @Volatile
        private var instance: MessageRepo? = null

        private val lock = ReentrantLock()

        /**
         * Double-checked lazy singleton keyed on the application context, so no Activity is
         * retained. instance is volatile.
         */
        fun getInstance(context: Context): MessageRepo {
            val appContext = context.applicationContext
            if (instance == null) {
                // The lock and the second null check make sure only one MessageRepo is assigned
                // even when several threads get past the first check.
                lock.withLock {
                    val db = CloudDB.getInstance(appContext)
                    val pushStorage =
                        PushStorage(db.pushesDao)
                    val pushCleaner = PushCleaner(
                        PushNotifier.getNotificationManager(appContext),
                        pushStorage
                    )

                    if (instance == null) {
                        val localSource = LocalMessageSource(db.messageDao, ConditionBuilder())
                        val merger = MessageMerger(pushCleaner)
                        val commitResolver = PostponedCommitResolver(appContext)
                        instance = MessageRepo(
                            context = appContext,
                            localMessageSource = localSource,
                            postponedCommitResolver = commitResolver,
                            merger = merger
                        )
                    }
                }
            }
            // This is non-null here because the locked block assigns instance whenever it was
            // still null.
            return instance!!
        }

    }
}
