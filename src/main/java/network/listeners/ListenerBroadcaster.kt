package network.listeners

import com.vk.network.unstable.o_2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Fans out every callback to all registered listeners, in the order they were added.
 */
class ListenerBroadcaster : o_2 {

    /**
     * Iteration works on a snapshot. A listener added during a dispatch is not called in that
     * round, and iteration never throws ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<o_2>()

    override fun a(unstable: Boolean) {
        listeners.forEach { listener ->
            listener.a(unstable)
        }
    }

    override fun b(isEnabled: Boolean) {
        listeners.forEach { listener ->
            listener.b(isEnabled)
        }
    }

    override fun c() {
        listeners.forEach { listener ->
            listener.c()
        }
    }

    override fun d() {
        listeners.forEach { listener ->
            listener.d()
        }
    }


    /**
     * Adding takes this object's lock, but dispatch takes none. Adding the same listener twice
     * makes it receive each callback twice, and no listener is ever removed.
     */
    @Synchronized
    fun addListener(listener: o_2) {
        listeners.add(listener)
    }

}
