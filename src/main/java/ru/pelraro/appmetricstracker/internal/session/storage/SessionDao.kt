/*
 * Declares insert, read-all, clear and startup-type update operations for sessions.
 */
package ru.pelraro.appmetricstracker.internal.session.storage

interface SessionDao {
    fun insert(session: SessionModel): Long

    fun getAll(): List<SessionModel>

    fun clear()

    fun updateStartupType(sessionId: Long, startupType: String)
}
