package ru.pelraro.synolio.analytics

import java.util.UUID
import ru.pelraro.synolio.cache.SynolioInternalCache

/**
 * Keeps session values in the internal cache under "session_info|<session id>|<key>", with a new
 * session id for every process, so the next run can read them as a previous session.
 */
class CacheWithSessionIdImpl(private val cache: Lazy<SynolioInternalCache>) : CacheWithSessionId {
    private val sessionId: String = UUID.randomUUID().toString()

    override fun put(key: String, value: String) {
        cache.value.put(keyOf(sessionId, key), value)
    }

    override fun readAllPreviousSessionInfos(expectedKeysToAnalyticsParams: Map<String, String>): List<Map<String, String>> =
        previousSessionKeys()
            .groupBy({ it.first }, { it.second })
            .mapNotNull { (session, keys) ->
                keys.filter { it in expectedKeysToAnalyticsParams }
                    .mapNotNull { key -> cache.value.get(keyOf(session, key))?.let { expectedKeysToAnalyticsParams.getValue(key) to it } }
                    .toMap()
                    .takeIf { it.isNotEmpty() }
            }

    override fun clearAllPreviousSessionInfos(keysToDelete: List<String>) {
        previousSessionKeys()
            .filter { (_, key) -> key in keysToDelete }
            .forEach { (session, key) -> cache.value.delete(keyOf(session, key)) }
    }

    /** (session id, key) of every value stored by an earlier session. */
    private fun previousSessionKeys(): List<Pair<String, String>> =
        cache.value.keys().mapNotNull { stored ->
            stored.split(SEPARATOR, limit = 3)
                .takeIf { it.size == 3 && it[0] == PREFIX && it[1] != sessionId }
                ?.let { it[1] to it[2] }
        }

    private fun keyOf(session: String, key: String) = "$PREFIX$SEPARATOR$session$SEPARATOR$key"

    private companion object {
        const val PREFIX = "session_info"
        const val SEPARATOR = "|"
    }
}
