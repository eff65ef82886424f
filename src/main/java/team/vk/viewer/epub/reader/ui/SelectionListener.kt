/*
 * Turns an incoming event whose "id" entry is positive into a CreateHighlight request sent through
 * onEventSent.
 */
package team.vk.viewer.epub.reader.ui

import org.readium.r2.navigator.a_2
import org.readium.r2.navigator.b_2
import team.vk.viewer.epub.reader.ReaderViewModel

class SelectionListener(
    private val onEventSent: (ReaderViewModel.ReaderEvent) -> Unit,
) : a_2 {

    override fun a(event: b_2): Boolean {

        // Only decorations carrying a positive id are handled here
        return when (val id = event.a().b()["id"] as Long) {
            in 1..Long.MAX_VALUE -> {
                // With a rectangle, id 5 yields CreateHighlight(rect, highlightId = 5); without
                // one, nothing is sent.
                event.b()?.let { rect ->
                    onEventSent(
                        ReaderViewModel.ReaderEvent.CreateHighlight(
                            rect = rect,
                            highlightId = id
                        )
                    )
                }
                // Returns true for any positive id, even when no rectangle was sent.
                return true
            }
            else -> false
        }
    }
}
