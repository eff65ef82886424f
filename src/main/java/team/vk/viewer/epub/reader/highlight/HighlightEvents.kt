/*
 * Shared channel for text-selection events, each holding a screen rectangle and an optional
 * highlight id. With no replay and no buffer, emit suspends until current collectors take the
 * event. An event sent while nobody collects is dropped.
 */
package team.vk.viewer.epub.reader.highlight

import android.graphics.RectF
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal object HighlightEvents {
    sealed class HighlightEvent {
        class SelectionEvent(val selectionPosition: RectF, val highlightId: Long?) : HighlightEvent()
    }

    private val mutableEvents = MutableSharedFlow<HighlightEvent>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val events: SharedFlow<HighlightEvent> = mutableEvents

    suspend fun emit(selectionPosition: RectF, highlightId: Long?) {
        mutableEvents.emit(HighlightEvent.SelectionEvent(selectionPosition, highlightId))
    }
}
