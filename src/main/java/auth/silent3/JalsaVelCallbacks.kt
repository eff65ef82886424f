/*
 * Process-wide registry of JalsaVelListener objects; notifySilentToken hands the same silent token
 * and uuid to each registered listener.
 */
package auth.silent3

import com.vk.core.extensions.forEachSafe
import java.util.concurrent.CopyOnWriteArrayList

object JalsaVelCallbacks {
    /**
     * Copy-on-write list, so listeners may be added or removed during a notification; adding one
     * listener twice registers it twice, and remove drops a single occurrence.
     */
    private val callbacks: CopyOnWriteArrayList<auth.silent3.JalsaVelListener> = CopyOnWriteArrayList()

    fun addCallback(callback: auth.silent3.JalsaVelListener) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: auth.silent3.JalsaVelListener) {
        callbacks.remove(callback)
    }

    fun notifySilentToken(silentToken: String, uuid: String) {
        callbacks.forEachSafe {
            it.onSilentToken(silentToken, uuid)
        }
    }
}
