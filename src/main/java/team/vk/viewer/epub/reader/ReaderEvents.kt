/*
 * Holds one process-wide shared flow of reader events. Producers call the suspending emit helpers,
 * and consumers subscribe through the read-only view.
 */
package team.vk.viewer.epub.reader

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import team.vk.cloud.core.ui.components.Toast2

/**
 * Общая шина событий читалки.
 */
internal object ReaderEvents {

    /**
     * There is no replay and no extra buffer. So emit suspends until every current subscriber
     * takes the event, and an event sent with no subscriber is lost.
     */
    private val events = MutableSharedFlow<ReaderEvent>(
        replay = 0,  // Default: 0 (no replay)
        extraBufferCapacity = 0,  // Default: 0 (no extra buffer)
        onBufferOverflow = BufferOverflow.SUSPEND,  // Default: SUSPEND (suspend on buffer full)
    )
    /**
     * Exposed as SharedFlow so outside code can collect but not emit.
     */
    val sharedEvents: SharedFlow<ReaderEvent> = events

    internal sealed class ReaderEvent {
        object Refresh : ReaderEvent()
        object Reload : ReaderEvent()
        class LocatorChanged(val locator: Locator) : ReaderEvent()
        class LinkSelected(val link: Link) : ReaderEvent()
        object Dismiss : ReaderEvent()
        /**
         * Unlike the other payload events this is a data class, so two ShowToast events with equal
         * toasts compare equal.
         */
        data class ShowToast(val toast: Toast2) : ReaderEvent()
    }

    suspend fun emitRefresh() {
        events.emit(ReaderEvent.Refresh)
    }

    suspend fun emitReload() {
        events.emit(ReaderEvent.Reload)
    }

    suspend fun emitLocatorChanged(locator: Locator) {
        events.emit(ReaderEvent.LocatorChanged(locator))
    }

    suspend fun emitLinkSelected(link: Link) {
        events.emit(ReaderEvent.LinkSelected(link))
    }

    suspend fun emitShowToast(toast: Toast2) {
        events.emit(ReaderEvent.ShowToast(toast))
    }
}
