package ru.pelraro.synolio.runtime.ui

import android.net.Uri
import com.eygraber.uri.toUri
import com.yandex.div.core.DivActionHandler
import com.yandex.div.core.DivViewFacade
import java.util.concurrent.ConcurrentHashMap
import ru.pelraro.synolio.runtime.session.HostSessionToken

/**
 * Handles the actions of a session's layouts: DivKit's own actions first, then the registered
 * listeners (e.g. flow grids), then the session's script.
 */
public class SessionActionHandler(private val token: () -> HostSessionToken) : DivActionHandler() {
    private val listeners = ConcurrentHashMap<String, ActionListener>()

    public fun registerListener(listener: ActionListener) {
        listeners[listener.id] = listener
    }

    public fun unregisterListener(id: String) {
        listeners.remove(id)
    }

    public fun handleAction(uri: Uri): Boolean =
        listeners.values.any { it.handleActionUrl(uri) } || token().handleAction(uri.toUri())

    override fun handleActionUrl(uri: Uri?, view: DivViewFacade): Boolean =
        super.handleActionUrl(uri, view) || (uri != null && handleAction(uri))
}
