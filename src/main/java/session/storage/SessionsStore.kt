/*
 * Stores authorized sessions as one JSON array string in shared preferences, along with a
 * migration flag. Reads take the read lock and changes take the write lock. removeSession reads
 * and then rewrites the whole list while it holds the write lock. Read and write failures are
 * logged and sent to the stats consumer with an NE_-prefixed action and a formatted stack trace,
 * then swallowed, so a failed read gives an empty list.
 */
package session.storage

import android.annotation.SuppressLint
import android.content.SharedPreferences
import app.session2.SessionsHolder
import com.vk.log.Logger2
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import org.json.JSONArray
import params.ParamsConsumer
import session.util.StackTraceFormatter

class SessionsStore(
    private val preferencesProvider: () -> SharedPreferences,
    private val statInteractor: ParamsConsumer,
) {

    private val lock = ReentrantReadWriteLock()
    /**
     * Created lazily, so the provider runs only when preferences are first used.
     */
    private val preferences by lazy { preferencesProvider.invoke() }

    @SuppressLint("ApplySharedPref")
    private fun persistSessions(sessions: List<SessionsHolder.AuthorizedSession>, action: String) {
        runCatching {
            val data = SessionsHolder.AuthorizedSession.toJson(sessions).toString()
            // commit writes synchronously, so the write lock stays held until the data is stored;
            // the return skips the failure branch.
            preferences.edit().putString(KEY_AUTHORIZED, data).commit()
            return
        }.onFailure { t ->
            Logger2.logError(t, PREFIX_NE + action)
            statInteractor.accept(
                mapOf(
                    "action" to PREFIX_NE + action,
                    "stacktrace" to StackTraceFormatter.format(t),
                )
            )
        }
    }

    fun getAllSessions(): List<SessionsHolder.AuthorizedSession> {
        lock.read {
            return runCatching {
                // A missing or empty value returns an empty list from the method without reaching
                // the JSON parser.
                val data = preferences.getString(KEY_AUTHORIZED, null)
                    ?.takeIf(String::isNotEmpty)
                    ?: return emptyList()
                SessionsHolder.AuthorizedSession.fromJson(JSONArray(data))
            }.onFailure { t ->
                Logger2.logError(t, "${PREFIX_NE}read_all")
                statInteractor.accept(
                    mapOf(
                        "action" to "${PREFIX_NE}read_all",
                        "stacktrace" to StackTraceFormatter.format(t),
                    )
                )
            }.getOrDefault(emptyList())
        }
    }

    /**
     * Read without the lock; defaults to false when the flag was never written.
     */
    fun isMigrated(): Boolean {
        return preferences.getBoolean(KEY_MIGRATION, false)
    }

    fun replaceAllAndMarkMigrated(sessions: List<SessionsHolder.AuthorizedSession>) {
        // The replace and the flag update are separate steps, so another thread can see the new
        // sessions before the flag is set.
        replaceAllSessions(sessions)
        setMigrated(true)
    }

    fun removeSession(session: SessionsHolder.AuthorizedSession) {
        lock.write {
            // The thread holding the write lock can also take the read lock, so calling
            // getAllSessions here does not deadlock.
            val updatedSessions = getAllSessions()
                .toMutableList()
                .apply {
                    // Matches by user id and removes only the first match; an unknown
                    // session rewrites the list unchanged.
                    val idx = indexOfFirst { s -> s.userData.userId == session.userData.userId }
                    if (idx != -1) removeAt(idx)
                }
            persistSessions(updatedSessions, action = "remove")
        }
    }

    fun replaceAllSessions(sessions: List<SessionsHolder.AuthorizedSession>) {
        lock.write {
            persistSessions(sessions, action = "replace_all")
        }
    }

    fun setMigrated(migrated: Boolean) {
        // apply writes asynchronously and does not take the lock.
        preferences.edit().putBoolean(KEY_MIGRATION, migrated).apply()
    }

    fun clearPreferences() {
        lock.write {
            // Clears every key, including the migration flag.
            preferences.edit().clear().apply()
        }
    }

    companion object {
        private const val KEY_AUTHORIZED = "authorized"
        private const val KEY_MIGRATION = "migration"
        private const val PREFIX_NE = "NE_"
    }
}
