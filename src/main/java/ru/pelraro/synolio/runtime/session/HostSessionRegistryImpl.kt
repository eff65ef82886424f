/*
 * Keeps host sessions in memory, keyed by a generated id. Creating a session registers a new
 * HostSession and returns a token bound to the given bridge. Reassigning binds an existing session
 * to a new mountable and bridge. Tokens call removeSession back once JS confirms a close.
 */
package ru.pelraro.synolio.runtime.session

import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.runtime.ui.Mountable

/**
 * Реализация [HostSessionRegistry]
 *
 * @property log логгер
 */
internal class HostSessionRegistryImpl(
    private val log: SynolioLogger
): HostSessionRegistry {

    private var sessionCounter = 0

    private val sessions = mutableMapOf<String, HostSession>()

    override fun createNewHostSession(
        moduleId: String,
        mountable: Mountable,
        bridgeToJs: BridgeToJs,
        hasFeatureCallback: (String) -> Boolean,
        hasFeatureForMountPointCallback: (String) -> Boolean,
    ): HostSessionToken {
        // Ids are the prefix plus a counter that is never reset: the first session is "Session#0",
        // the next "Session#1".
        val sessionId = "${SessionConstants.SESSION_ID_PREFIX}${sessionCounter++}"
        val session = HostSession(
            sessionId,
            moduleId,
            log.inner(sessionId),
            hasFeatureCallback,
            hasFeatureForMountPointCallback
        )
        session.attachMountable(mountable)
        sessions[sessionId] = session
        return HostSessionTokenImpl(bridgeToJs, session, registry = this)
    }

    override fun invalidate() {
        // Loops over a copy of the values, so changes to the map during the loop do not affect
        // this pass; sessions stay registered after being invalidated.
        for (session in sessions.values.toList()) {
            session.invalidate()
        }
    }

    override fun provideSessionService(sessionId: String): HostSession? =
        sessions[sessionId]

    override fun reassignHostSession(
        sessionId: String,
        mountable: Mountable,
        bridgeToJs: BridgeToJs
    ): HostSessionToken? {
        // An unknown id returns null, and no mountable is attached.
        val session = sessions[sessionId] ?: return null
        session.attachMountable(mountable)
        return HostSessionTokenImpl(bridgeToJs, session, registry = this)
    }

    override fun removeSession(sessionId: String) {
        // Removing an unknown id only logs.
        sessions.remove(sessionId)
        log.d("Session $sessionId removed")
    }
}
