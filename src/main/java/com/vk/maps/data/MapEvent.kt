/*
 * Sealed set of map event types. Empty and NamedEvent are the two subclasses. CameraMovingContext
 * pairs a Gesture reason with a callback that does nothing by default.
 */
package com.vk.maps.data

public sealed class MapEvent {
    public object Empty : MapEvent()

    public class NamedEvent(private val id: String) : MapEvent()

    public interface CameraEvent {

    }

    public class CameraMovingContext(
        private val reason: Gesture,
        private val callback: (CameraEvent) -> Unit = {}
    )

    /**
     * The private constructor limits Gesture subclasses to the ones nested here.
     */
    public sealed class Gesture private constructor() {
        public object None : Gesture()

        public class GestureControl(
            private val control: Control
        ) : Gesture()

        public object CameraMovingSourceGesture : Gesture()
        public object CameraMovingSourceInertia : Gesture()
    }

    public sealed class Control private constructor() {
        public object Pan : Control()
        public object Zoom : Control()
        public object Rotate : Control()
        public object Pitch : Control()
    }

    /**
     * jniValue runs from 0 to 4 in declaration order, Began through Finished.
     */
    public enum class CameraMovingPhase(public val jniValue: Int) {
        Began(0),
        Changed(1),
        Ended(2),
        Cancelled(3),
        Finished(4);

        public companion object
    }
}
