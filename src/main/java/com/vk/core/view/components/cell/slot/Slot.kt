package com.vk.core.view.components.cell.slot

import android.view.View
import ui.theme.Releasable

/**
 * Contract for a reusable view inside a cell; PARAMS is the bind payload type and release must
 * restore the freshly created state.
 */
interface Slot<PARAMS> : Releasable {

    enum class Align {
        Top,
        Middle;
    }

    enum class Size {
        S,
        M,
        L;
    }

    val view: View

    /**
     * Clears the slot, setting the initial state, as if it was created.
     */
    override fun release()

    /**
     *  Applies required size to the slot content.
     */
    fun applySize(size: Size)
}
