package com.vk.superapp.sessionmanagment.api.domain.repository

import app.session2.SessionsHolder

/**
 * Reads the sessions kept by the multi-account session manager.
 */
interface SessionReadOnlyRepository {

    /** Every signed-in session, the active one included. */
    val authorizedSessions: List<SessionsHolder.AuthorizedSession>

    fun getAllSessions(): List<SessionsHolder.AuthorizedSession> = authorizedSessions

    /** The session the app works with now, or null when no account is signed in. */
    fun getActiveSession(): SessionsHolder.AuthorizedSession?

    /** Loads the stored sessions, so the reads above see them. */
    fun load()
}
