package ru.pelraro.synolio.runtime.session

import com.eygraber.uri.Uri
import ru.pelraro.synolio.runtime.ui.Mountable
import ru.pelraro.synolio.utils.toActionSpec

/**
 * Реализация [HostSessionToken]
 *
 * @property bridgeToJs мост для взаимодействия с JS
 * @property hostSession сессия хоста
 * @property registry реестр сессий, в который будет возвращаться сессия при разрушении
 */
class HostSessionTokenImpl(
    private val bridgeToJs: BridgeToJs,
    private val hostSession: HostSession,
    private val registry: HostSessionRegistry
): HostSessionToken {
    override val id: String
        get() = hostSession.sessionId

    override val moduleName: String
        get() = hostSession.moduleId

    override fun attachMountable(mountable: Mountable) {
        hostSession.attachMountable(mountable)
    }

    override fun closeSession() {
        // The session leaves the registry only after JS runs the callback; if JS never calls it,
        // the session stays registered.
        bridgeToJs.closeSession(id) {
            registry.removeSession(id)
        }
    }

    override fun detachMountable(mountable: Mountable) {
        hostSession.detachMountable(mountable)
    }

    override fun handleAction(uri: Uri): Boolean {
        // Only the base spec is compared, so the rest of the uri does not affect routing.
        val baseSpec = uri.toActionSpec().baseSpec
        // Uris with the "synolio" scheme always go to JS; other uris only go if the session
        // registered a handler for that base spec.
        if (baseSpec.scheme == "synolio" ||
            baseSpec in hostSession.actionSpecHandlers
        ) {
            return bridgeToJs.handleAction(id, uri)
        }
        // False tells the caller that this session did not take the uri.
        return false
    }
}
