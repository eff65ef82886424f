/*
 * Converts messages to and from per-user FileMeta rows handled by the SearchResultMapper dao, and
 * returns its reactive Single and Completable results. Saving serializes each message's condition
 * context to JSON through ConditionBuilder.toContextLevel, and reading parses that JSON back into
 * nested string lists before rebuilding the context. The user comes from currentUser. Reads,
 * deletes and markShown fall back to a placeholder name when no user is set, while saveMessages
 * skips storage.
 */
package ru.pelraro.cloud.communications.messaging

import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import json.JsonHelper
import ru.pelraro.cloud.communications.messaging.context.ConditionBuilder
import ru.pelraro.cloud.communications.messaging.context.ConditionContext
import ru.pelraro.cloud.utils.CloudSettings

class LocalMessageSource(
    private val dao: SearchResultMapper,
    private val contextCheckerFactory: ConditionBuilder,
    private val currentUser: () -> String? = { CloudSettings.getInstance().getCurrentUser() }
) {
    private val gson = JsonHelper.getGson()
    private val typeToken = MessageListTypeToken().type
    // Calls currentUser on every use, so a later change of user is picked up, and maps null to the
    // placeholder name.
    private val nonNullUser: () -> String = { currentUser() ?: "notExistedUser" }

    fun clearMessages(): Completable = dao.deleteAll(nonNullUser())

    fun deleteGroup(group: String, noDeleteId: String) = dao.deleteGroup(
        group = group,
        noDeleteId = noDeleteId,
        user = nonNullUser(),
        view = 1
    )

    fun observeLastShown() = dao.lastShown(nonNullUser()).map { mapContainerToMessage(it) }

    // Builds Message objects with the same mapping as mapContainerToMessage, but without the
    // shownAt wrapper, and applies the placeholder fallback inline.
    fun observeMessages(): Single<List<Message>> =
        dao.messages(currentUser() ?: "notExistedUser")
            .map { list -> list.map {
                Message(
                    id = it.id,
                    relevant = RelevanceTime(it.from, it.to),
                    wait = it.wait,
                    calm = it.calm,
                    priority = it.priority,
                    payload = Payload(it.text),
                    contextChecker = parseContext(it),
                    group = Group(it.groupName, it.groupPriority)
                )
            } }

    fun observeIds() = dao.allIds(nonNullUser())

    fun saveMessages(messages: List<Message>): Completable {
        // Without a user, this completes at once and stores nothing, unlike the reads, which query
        // under the placeholder.
        val user = currentUser() ?: return Completable.complete()
        return dao.saveAll(messages.map { message ->
            val contextJson = gson.toJson(contextCheckerFactory.toContextLevel(message.contextChecker))
            FileMeta(
                id = message.id,
                from = message.relevant.from,
                to = message.relevant.to,
                wait = message.wait,
                calm = message.calm,
                priority = message.priority,
                shownAt = null,
                text = message.payload.json,
                context = contextJson,
                groupName = message.group.name,
                groupPriority = message.group.priority,
                user = user
            )
        })
    }

    // andThen records the shown time before re-reading the row, so the returned MessageFilter
    // carries the updated shownAt.
    fun markShown(id: String, shownAt: Long): Single<MessageFilter> = dao
        .shown(id = id, shownAt = shownAt, user = nonNullUser())
        .andThen(dao.byId(id = id, user = nonNullUser()))
        .map { meta -> mapContainerToMessage(meta) }

    private fun parseContext(meta: FileMeta): ConditionContext {
        // meta.context must hold JSON for a list of string lists, which is the shape saveMessages
        // writes.
        val levels: List<List<String>> = gson.fromJson(meta.context, typeToken)
        return contextCheckerFactory.build(levels)
    }

    // A null shownAt becomes 0L, so rows that were never shown report time zero.
    private fun mapContainerToMessage(container: FileMeta): MessageFilter = MessageFilter(
        shownAt = container.shownAt ?: 0L,
        message = Message(
            id = container.id,
            relevant = RelevanceTime(container.from, container.to),
            wait = container.wait,
            calm = container.calm,
            priority = container.priority,
            payload = Payload(container.text),
            contextChecker = parseContext(container),
            group = Group(container.groupName, container.groupPriority)
        )
    )

    // The subclass keeps the generic type List<List<String>> available for Gson at runtime, which
    // type erasure would otherwise lose.
    @Suppress("RemoveExplicitTypeArguments")
    private class MessageListTypeToken : TypeToken<List<List<String>>>()
}
