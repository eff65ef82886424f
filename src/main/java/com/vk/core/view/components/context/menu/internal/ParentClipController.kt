/*
 * Records the `clipChildren` and `clipToPadding` flags of every `ViewGroup` ancestor of a view,
 * once, at construction. `disableClipping` turns both flags off along that chain so the view can
 * draw outside its parents. `restoreClipping` writes back the recorded values. The chain is not
 * refreshed, so it reflects the view's ancestors only as they were when the controller was built.
 */
package com.vk.core.view.components.context.menu.internal

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

internal class ParentClipController(view: View) {
    private data class ParentState(
        val parent: ViewGroup,
        val clipChildren: Boolean,
        val clipToPadding: Boolean,
    )

    private val parents: List<ParentState> = buildList {
        var current: ViewParent? = view.parent
        /**
         * The walk stops at the first parent that is not a `ViewGroup`, such as the window's view
         * root.
         */
        while (current is ViewGroup) {
            add(
                ParentState(
                    parent = current,
                    clipChildren = current.clipChildren,
                    clipToPadding = current.clipToPadding,
                ),
            )
            current = current.parent
        }
    }

    fun disableClipping() {
        parents.forEach { state ->
            state.parent.clipChildren = false
            state.parent.clipToPadding = false
        }
    }

    fun restoreClipping() {
        parents.forEach { state ->
            state.parent.clipChildren = state.clipChildren
            state.parent.clipToPadding = state.clipToPadding
        }
    }
}
