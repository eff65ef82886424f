package ru.pelraro.synolio.runtime.ui

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A mountable whose layout events can be observed.
 */
public interface ObservableMountable {
    public fun attachMountableEventCallback(cb: MountableEventCallback)

    public fun detachMountableEventCallback(cb: MountableEventCallback)

    public sealed interface Event {
        public val mountable: Mountable

        /** A new EvsaNix layout was set to be shown. */
        public data class NewEvsaNixLayout(override val mountable: Mountable) : Event

        /** The shown EvsaNix layout finished its first layout pass. */
        public data class EvsaNixLayoutCompleted(override val mountable: Mountable) : Event
    }
}

public fun interface MountableEventCallback {
    public fun onEvent(event: ObservableMountable.Event)
}

/**
 * Sends the events of a mountable to the attached callbacks and to its event flow.
 */
public open class ObservableMountableDelegate : ObservableMountable {
    protected val _events: MutableSharedFlow<ObservableMountable.Event> = MutableSharedFlow(extraBufferCapacity = 16)
    private val callbacks = CopyOnWriteArrayList<MountableEventCallback>()

    override fun attachMountableEventCallback(cb: MountableEventCallback) {
        callbacks.addIfAbsent(cb)
    }

    override fun detachMountableEventCallback(cb: MountableEventCallback) {
        callbacks.remove(cb)
    }

    public fun onNewEvsaNixLayout(mountable: Mountable) {
        emit(ObservableMountable.Event.NewEvsaNixLayout(mountable))
    }

    public fun onEvsaNixLayoutCompleted(mountable: Mountable) {
        emit(ObservableMountable.Event.EvsaNixLayoutCompleted(mountable))
    }

    private fun emit(event: ObservableMountable.Event) {
        _events.tryEmit(event)
        callbacks.forEach { it.onEvent(event) }
    }
}
