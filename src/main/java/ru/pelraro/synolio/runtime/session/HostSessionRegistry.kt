package ru.pelraro.synolio.runtime.session

import ru.pelraro.synolio.runtime.ui.Mountable

/**
 * Registry of [HostSession]s which ties a [Mountable] and a [BridgeToJs] to a session.
 *
 * Sessions can be removed by invoking [removeSession]
 */
interface HostSessionRegistry {

    /**
     * Returns a token for a newly created session bound to the given mountable and bridge.
     */
    fun createNewHostSession(
        moduleId: String,
        mountable: Mountable,
        bridgeToJs: BridgeToJs,
        hasFeatureCallback: (String) -> Boolean,
        hasFeatureForMountPointCallback: (String) -> Boolean,
    ): HostSessionToken

    /**
     * Rebinds an existing session to a new mountable and bridge, returning a fresh token.
     */
    fun reassignHostSession(
        sessionId: String,
        mountable: Mountable,
        bridgeToJs: BridgeToJs,
    ): HostSessionToken?

    fun invalidate()

    /**
     * @return session service associated with [sessionId]
     */
    fun provideSessionService(sessionId: String): HostSession?

    fun removeSession(sessionId: String)

    companion object {
        // Prefix for session ids issued by the registry.
        const val SESSION_ID_PREFIX = "Session#"
    }
}
