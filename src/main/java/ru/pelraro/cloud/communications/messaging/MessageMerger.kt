package ru.pelraro.cloud.communications.messaging

import io.reactivex.Single
import ru.pelraro.cloud.communications.messaging.pushes.PushCleaner

/**
 * Merges freshly fetched server messages into the local store: they are saved locally, their
 * server-side commit (deletion) is queued through [PostponedCommitResolver], and the whole local
 * list is returned.
 */
class MessageMerger(private val pushCleaner: PushCleaner) {

    fun merge(
        serverMessages: List<Message>,
        localMessageSource: LocalMessageSource,
        postponedCommitResolver: PostponedCommitResolver
    ): Single<List<Message>> {
        val ids = serverMessages.map { it.id }
        return localMessageSource.saveMessages(serverMessages)
            .doOnComplete { if (ids.isNotEmpty()) postponedCommitResolver.enqueueCommit(ids) }
            .andThen(localMessageSource.observeMessages())
    }
}
