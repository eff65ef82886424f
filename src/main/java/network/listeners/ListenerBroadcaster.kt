/*
 * Forwards each NetworkStateListener callback to all registered listeners in the order they were
 * added. It never removes listeners. Because the list is copy-on-write, each dispatch walks a
 * snapshot, so a listener added during a dispatch is only called from the next one.
 */
package network.listeners

import com.vk.network.unstable.NetworkStateListener
import java.util.concurrent.CopyOnWriteArrayList

class ListenerBroadcaster : NetworkStateListener {

    private val listeners = CopyOnWriteArrayList<NetworkStateListener>()

    override fun onStabilityChanged(unstable: Boolean) {
        listeners.forEach { listener ->
            listener.onStabilityChanged(unstable)
        }
    }

    override fun onEnabledChanged(isEnabled: Boolean) {
        listeners.forEach { listener ->
            listener.onEnabledChanged(isEnabled)
        }
    }

    override fun onModalShown() {
        listeners.forEach { listener ->
            listener.onModalShown()
        }
    }

    override fun onModalDismissed() {
        listeners.forEach { listener ->
            listener.onModalDismissed()
        }
    }


    @Synchronized
    fun addListener(listener: NetworkStateListener) {
        // Allows duplicates, so a listener added twice is called twice per event.
        listeners.add(listener)
    }

}
