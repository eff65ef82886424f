/*
 * A MutableStateFlow whose values act as one-shot events. Each assignment wraps the value in a
 * fresh box inside a private state flow and raises a shared unposted flag. A collector delivers a
 * box only if it clears that flag, so each posted value reaches at most one collector, once.
 */
package ru.pelraro.march.viewmodel

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MutableEventFlow < T >() : MutableStateFlow<T > {

    private val state = MutableStateFlow<EventBox<T >? >(null)
    /**
     * True from a set until some collector delivers that value; shared by all collectors.
     */
    private val unposted = AtomicBoolean(false)

    override val replayCache: List<T>
        get() = state.replayCache.mapNotNull {
            it?.value
        }

    /**
     * Reading before any value is set fails on the null box.
     */
    override var value: T
        get() = state.value!!.value
        set(value) {
            unposted.set(true)
            state.value = EventBox(value)
        }

    override fun resetReplayCache() {
        state.resetReplayCache()
    }

    override suspend fun collect( collector: FlowCollector<T> ): Nothing {
        state.collect(UnpostedValueCollector(collector, unposted))
    }

    override fun compareAndSet(expect: T, update: T): Boolean {
        // Boxes compare by identity, so the current box is matched by its value and swapped directly.
        val current = state.value ?: return false
        if (current.value != expect) return false
        unposted.set(true)
        return state.compareAndSet(current, EventBox(update))
    }

    fun hasUnpostedValue(): Boolean {
        return unposted.get()
    }

    override suspend fun emit(value: T) {
        this.value = value
    }

    override fun tryEmit(value: T): Boolean {
        this.value = value
        return true
    }

    override val subscriptionCount: StateFlow<Int> =
        state.subscriptionCount

    /**
     * No equals override, so boxes compare by identity and setting an equal value still emits.
     */
    class EventBox < I  >( val value: I)

    class UnpostedValueCollector< I  >(
        private val baseFlowCollector: FlowCollector< I  >,
        private val unpostedValue: AtomicBoolean
    ): FlowCollector<EventBox< I  >?> {
        override suspend fun emit(value: EventBox< I  >?) {
            // If two values are set before delivery, the state flow conflates them and only the
            // newer one is seen.
            if (value != null && unpostedValue.compareAndSet(true, false)) {
                baseFlowCollector.emit(value.value)
            }
        }
    }

}
