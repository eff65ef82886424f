/*
 * Copies the session described by the current auth data into the session manager once, off the
 * calling thread, and lets other code block until that is settled. migrateIfNeeded chooses a path.
 * When the manager is disabled, it clears the completed flag so a later enable migrates again.
 * When the manager is enabled and the flag is not set, it runs runMigration asynchronously.
 * Otherwise it releases the latch at once. awaitMigration blocks on that latch, so it returns only
 * after migrateIfNeeded has been called.
 */
package com.vk.auth.multiaccount

import android.content.Context
import com.vk.api.sdk.auth.AuthData
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import java.util.concurrent.CountDownLatch
import session.manager.MasterSessionManager
import session.manager.findSessionByUser
import app.util.ThreadPools

class SakSessionMigrator(
    context: Context,
    private val sessionReadRepository: SessionReadOnlyRepository,
    private val sessionRepository: MasterSessionManager,
    private val isSessionManagerEnabled: Boolean
) {

    private val prefs = context.getSharedPreferences(KEY_SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    // Released once the migration has finished or turned out to be unnecessary
    private val migrationLatch = CountDownLatch(1)

    fun migrateIfNeeded(authData: () -> AuthData?) {
        if (!isSessionManagerEnabled && prefs.getBoolean(KEY_IS_MIGRATION_COMPLETED, false)) {
            prefs.edit()
                .putBoolean(KEY_IS_MIGRATION_COMPLETED, false)
                .apply()
        }

        if (isSessionManagerEnabled && !prefs.getBoolean(KEY_IS_MIGRATION_COMPLETED, false)) {
            ThreadPools()
                .c(sessionsMigratorThread, 10, 5000L)
                .execute {
                    runMigration(authData)
                }
        } else {
            migrationLatch.countDown()
        }
    }

    /**
     * The latch is released in finally, so waiters wake even if the provider or a repository call
     * throws. In that case the completed flag is not written, and the next migrateIfNeeded
     * retries.
     */
    private fun runMigration(authDataProvider: () -> AuthData?) {
        try {
            val sessionsHolderUser = authDataProvider()
                ?.toSessionFromAuthData()

            // Only add the session if the repository does not know this user yet
            if (sessionsHolderUser != null && sessionReadRepository.findSessionByUser(sessionsHolderUser.userData.userId) == null) {
                sessionRepository.addSession(sessionsHolderUser)
            }

            prefs.edit()
                .putBoolean(KEY_IS_MIGRATION_COMPLETED, true)
                .apply()
        } finally {
            migrationLatch.countDown()
        }
    }

    fun awaitMigration() {
        if (migrationLatch.count != 0L) {
            migrationLatch.await()
        }
    }

    companion object {
        private const val KEY_SHARED_PREFS_NAME = "sak_sessions_migration_prefs"
        private const val KEY_IS_MIGRATION_COMPLETED = "is_migration_completed_key"
        private const val sessionsMigratorThread = "sak_sessions_migrator_thread"
    }
}
