/*
 * Passes session calls through to the encrypted storage and synchronizes each one on this
 * instance, so no two calls made through the same repository overlap.
 */
package session.storage

import app.session2.SessionsHolder

class SessionsRepository(private val encryptedStorage: EncryptedSessionStorage) {

    @Synchronized
    fun getSessions(): List<SessionsHolder.AuthorizedSession> = encryptedStorage.getAll()

    @Synchronized
    fun isMigrated(): Boolean = encryptedStorage.isMigrated()

    @Synchronized
    fun replaceAllAndMarkMigrated(sessions: List<SessionsHolder.AuthorizedSession>) {
        // Both steps run under a single lock hold, so no other call through this repository sees
        // the new sessions before the migrated flag is set.
        encryptedStorage.replaceAll(sessions)
        encryptedStorage.setMigrated(true)
    }

    @Synchronized
    fun removeSession(session: SessionsHolder.AuthorizedSession) {
        encryptedStorage.remove(session)
    }

    @Synchronized
    fun replaceAllSessions(sessions: List<SessionsHolder.AuthorizedSession>) {
        encryptedStorage.replaceAll(sessions)
    }
}
