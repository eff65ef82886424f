/*
 * Holds at most one FragmentHandler in an AtomicReference; setHandler replaces the stored handler
 * unconditionally.
 */
package sdkui

import java.util.concurrent.atomic.AtomicReference

internal class FragmentHandlerHolder {
    private val handler: AtomicReference<FragmentHandler?> = AtomicReference<FragmentHandler?>(null)

    public fun getHandler(): FragmentHandler? {
        return handler.get()
    }

    /**
     * Clears only if the given handler is still the stored one by reference, so a stale owner
     * cannot remove a newer handler.
     */
    fun clearHandler(handler: FragmentHandler) {
        this.handler.compareAndSet(handler, null)
    }

    public fun setHandler(handler: FragmentHandler) {
        this.handler.set(handler)
    }
}
