/*
 * Keeps the last value passed to each bottom-sheet setter in a single process-wide object, while
 * show, dismiss and hide do nothing.
 */
package snackbar

import android.content.Context

object SnackbarSettings : BottomSheetController {

    /**
     * Starts false, as cancelable does.
     */
    private var dimmed = false

    private var cancelable = false

    /**
     * Null until setDraggable is called, and passing null again returns it to that state.
     */
    private var draggable: Boolean? = null

    private var hideOnTouch: Boolean? = null

    private var tags: List<String>? = null

    override fun show(context: Context, tag: String, themeId: Int?) {
        // do nothing
    }

    override fun setCancelable(cancellable: Boolean) {
        this.cancelable = cancellable
    }

    override fun setDraggable(draggable: Boolean?) {
        this.draggable = draggable
    }

    override fun setDimmed(dimmed: Boolean) {
        this.dimmed = dimmed
    }

    override fun setHideOnTouch(hideOnTouch: Boolean?) {
        this.hideOnTouch = hideOnTouch
    }

    override fun setTags(tags: List<String>?) {
        this.tags = tags
    }

    override fun dismiss() {
        // do nothing
    }

    override fun hide() {
        // do nothing
    }
}
