/*
 * Routes session storage between the session-manager repositories and a single AuthData record in
 * key-store storage, depending on two flags fixed at construction. With the manager on, reads come
 * from the read-only repository and writes go to SessionStorage. With it off, reads come only from
 * the stored AuthData, so there is at most one session. addSession and replaceSession write
 * AuthData in both modes, so that record tracks the latest session either way.
 * clearSessionManagerDataIfNeed starts cleanup off the calling thread and returns at once.
 */
package com.vk.auth.multiaccount

import app.util.CoroutineScopes
import app.util.StatsLauncher
import app.session2.SessionsHolder.AuthorizedSession
import com.vk.accountmanager.domain.AccountManagerRepository
import com.vk.api.sdk.ApiCall
import com.vk.api.sdk.KeyStoreValueStorage
import com.vk.api.sdk.auth.AuthData
import com.vk.auth.main.VkClientAuthLib
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isSet
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import kotlinx.coroutines.launch
import session.storage.SessionStorage

class SessionManagerDelegate(
    private val isSessionManagerEnabled: Boolean,
    private val isMultiAccountEnabled: Boolean,
    private val sessionReadOnlyRepository: SessionReadOnlyRepository,
    private val sessionWriteOnlyRepository: SessionStorage,
    private val accountManagerRepository: AccountManagerRepository,
    private val keyStoreValueStorage: KeyStoreValueStorage
) {
    /**
     * Nothing happens with multi-account on. Otherwise StatsLauncher.isEnabled picks a coroutine
     * on the default dispatcher or a background executor.
     */
    private fun clearExtraSessionsIfMultiAccountNotActive() {
        if (!isMultiAccountEnabled) {
            if (StatsLauncher.isEnabled()) {
                CoroutineScopes.scope
                    .launch(CoreDispatchers.getDispatchers().default) { clearExtraSessions() }
            } else CoreDispatchers.getExecutors().background.execute { clearExtraSessions() }
        }
    }

    // Drops every stored session except the active one
    private fun clearExtraSessions() {
        val activeSession = sessionReadOnlyRepository.getActiveSession()
        // The active session is read once before the loop. Example: with active user 5 and stored
        // sessions 5 and 7, only 7 is removed. With no active session, or a null user id, every
        // session is removed.
        sessionReadOnlyRepository.getAllSessions().forEach { session ->
            if (activeSession == null || activeSession.userData.userId == null || session.userData.userId.value != activeSession.userData.userId!!.value) {
                sessionWriteOnlyRepository.remove(session)
            }
        }
    }

    // Drops all stored sessions and every account except the currently authorized user's
    private fun clearAllSessions() {
        // Every stored session is removed, with no filtering by user.
        sessionReadOnlyRepository.getAllSessions().forEach {
            sessionWriteOnlyRepository.remove(it)
        }
        // If there is no authorized user, or its id is null, every account is removed.
        val authUser = VkClientAuthLib.getAuthData()
        accountManagerRepository.getAccounts().forEach {
            if (authUser == null || authUser.userId == null || authUser.userId.value != it.userId.value) {
                accountManagerRepository.removeAccount(it.userId)
            }
        }
    }

    /**
     * Writes to session storage only with the manager on, and always saves AuthData with a null
     * secret.
     */
    fun addSession(session: AuthorizedSession) {
        if (isSessionManagerEnabled) {
            // With multi-account off, the existing sessions are removed before the new one is
            // added.
            if (!isMultiAccountEnabled) {
                sessionReadOnlyRepository.getAllSessions().forEach {
                    sessionWriteOnlyRepository.remove(it)
                }
            }
            // With multi-account off, the removals above leave this as the only stored session.
            sessionWriteOnlyRepository.addSession(session)
        }
        val authData = AuthData(
            session.userData.userId,
            session.credentials.accessToken,
            secret = null,
            expiresIn = session.credentials.expiresIn,
            createdMs = session.credentials.createdMs,
            utilityTokens = session.utilityTokens
        )
        // Saved in both modes, so reads with the manager off return this session.
        authData.save(keyStoreValueStorage)
    }

    /**
     * With the manager off, all sessions and the other users' accounts are cleared. With it on,
     * only non-active sessions are cleared, and only when multi-account is off.
     */
    fun clearSessionManagerDataIfNeed() {
        if (!isSessionManagerEnabled) {
            if (StatsLauncher.isEnabled()) {
                CoroutineScopes.scope
                    .launch(CoreDispatchers.getDispatchers().default) { clearAllSessions() }
            } else CoreDispatchers.getExecutors().background.execute { clearAllSessions() }
        } else clearExtraSessionsIfMultiAccountNotActive()
    }

    /**
     * With the manager on, a set id selects the session whose raw id value matches, and an unset
     * id selects the active session; no match gives null. With it off, userId is ignored.
     */
    fun getAuthDataForUser(userId: UserId): AuthData? {
        if (isSessionManagerEnabled) {
            val session: AuthorizedSession?
            if (userId.isSet()) {
                session =
                    sessionReadOnlyRepository.getAllSessions().find { it.userData.userId.value == userId.value }
            } else {
                session = sessionReadOnlyRepository.getActiveSession()
            }
            if (session != null) {
                return session.toAuthData()
            }
        } else {
            return AuthData.load(keyStoreValueStorage)
        }
        return null
    }

    /**
     * With the manager off, the list holds at most one session, built from AuthData with the
     * NORMAL profile type and no refresh token.
     */
    fun getSessions(): List<AuthorizedSession> {
        if (isSessionManagerEnabled) {
            return sessionReadOnlyRepository.getAllSessions()
        } else {
            val authData = AuthData.load(keyStoreValueStorage)
            if (authData != null) {
                val session = authData.toSessionFromAuthData()
                return if (session != null) {
                    listOf(session)
                } else {
                    emptyList()
                }
            } else {
                return emptyList()
            }
        }
    }

    /**
     * Mirrors getSessions. In off mode the path AuthData → session → ApiCall drops the stored
     * secret, since the session mapper sets it to null.
     */
    fun getSessionInfos(): List<ApiCall> {
        if (isSessionManagerEnabled) {
            return sessionReadOnlyRepository.getAllSessions().toSessionInfoList()
        } else {
            val authData = AuthData.load(keyStoreValueStorage)
            if (authData != null) {
                val session = authData.toSessionFromAuthData()
                return if (session != null) {
                    val authData = session.toSessionInfo()
                    return if (authData != null) {
                        listOf(authData)
                    } else {
                        emptyList()
                    }
                } else {
                    emptyList()
                }
            } else {
                return emptyList()
            }
        }
    }

    /**
     * The repository replaces the session only with the manager on. AuthData is cleared and
     * rewritten from newSession either way, so afterwards it holds newSession.
     */
    fun replaceSession(oldSession: AuthorizedSession, newSession: AuthorizedSession) {
        if (isSessionManagerEnabled) {
            sessionWriteOnlyRepository.replaceSession(oldSession, newSession)
        }
        AuthData.clear(keyStoreValueStorage)
        val authData = AuthData(
            newSession.userData.userId,
            newSession.credentials.accessToken,
            secret = null,
            expiresIn = newSession.credentials.expiresIn,
            createdMs = newSession.credentials.createdMs,
            utilityTokens = newSession.utilityTokens
        )
        authData.save(keyStoreValueStorage)
    }
}
