/*
 * Keeps one string per user in SharedPreferences. Each string sits under the user id's decimal
 * key, with a "timestamp_" key holding when it was written. store limits the number of entry keys
 * by evicting the one with the oldest timestamp before a new user is added. loadEntries and getAll
 * read back only numeric, set, non-blank entries, sorted by id.
 */
package user.store

import android.content.SharedPreferences
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isSet
import app.user.store.UserValueStore

class UserIdStringStore(private val preferencesSource: SharedPreferences) : UserValueStore {

    /**
     * Eviction runs only for keys not yet present, so updating a known user just rewrites its
     * value and timestamp. All removals and puts go through one editor and are applied together.
     */
    override fun store(value: String, userId: UserId) {
        val key = userId.value.toString()
        val hasKey = preferencesSource.contains(key)
        val editor = preferencesSource.edit()

        if (hasKey.not()) {
            // Новый аккаунт: при 7 и более сохранённых удаляем самый старый
            evictOldest(editor)
        }
        editor.putLong("timestamp_$key", System.currentTimeMillis())
        editor.putString(key, value)
        editor.apply()
    }

    override fun getAll(): List<String> =
        loadEntries().values.toList()

    /**
     * associate keeps the sorted insertion order, so this map and getAll both run by ascending
     * numeric id.
     */
    fun loadEntries(): Map<UserId, String> {
        return readAllEntries()
            .asSequence()
            .mapNotNull(::parseEntry)
            .sortedWith(UserIdPairComparator())
            .associate { it.first to it.second }
    }

    // сортировка по Id пользователя
    private class UserIdPairComparator : Comparator<Pair<UserId, String>> {
        override fun compare(a: Pair<UserId, String>, b: Pair<UserId, String>): Int =
            compareValues(a.first.value, b.first.value)
    }

    /**
     * Only "values" and the timestamp keys are excluded. Any other key, numeric or not, counts
     * here and toward eviction.
     */
    private fun readAllEntries(): Map<String, Any?> =
        preferencesSource.all.filterKeys { it != "values" && !it.startsWith("timestamp_") }

    private fun parseEntry(entry: Map.Entry<String, Any?>): Pair<UserId, String>? {
        // Keys that are not numbers or hold the unset id (zero) are dropped, as are non-string or blank
        // values.
        val userId = entry.key.toLongOrNull()?.let(::UserId)?.takeIf { it.isSet() } ?: return null

        val value = (entry.value as? String)?.takeIf { it.isNotBlank() } ?: return null

        return userId to value
    }

    private fun evictOldest(editor: SharedPreferences.Editor) {
        val keys = readAllEntries().keys
        if (keys.size >= 7) {
            // The oldest key has the smallest timestamp, and a key without one counts as 0. Ties
            // fall to the smaller key string. Example: with seven keys stored at times 100 to 700,
            // the key at 100 goes, leaving six before the new one is added.
            val oldestKey = keys.minWithOrNull(compareBy({ preferencesSource.getLong("timestamp_$it", 0L) }, { it }))
            if (oldestKey != null) {
                editor.remove(oldestKey)
                editor.remove("timestamp_$oldestKey")
            }
        }
    }
}
