/*
 * Wraps the view model as a (FaceGridEvent) -> Unit callback, forwarding every event to sendEvent.
 */
package ru.pelraro.cloud.albums.ui.people.grid

internal class FaceGridEventDispatcher(private val receiver: FaceGridViewModel) : (FaceGridEvent) -> Unit {
    fun dispatchEvent(event: FaceGridEvent) {
        receiver.sendEvent(event)
    }

    override fun invoke(event: FaceGridEvent) {
        dispatchEvent(event)
    }
}
