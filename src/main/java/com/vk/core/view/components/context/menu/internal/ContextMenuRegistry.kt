/*
 * Process-wide lookup tables for context menus. Keys are held weakly, so entries disappear once
 * their views are otherwise unreachable. Menu sources are also held through weak references.
 * Presenters are held strongly as values for as long as their key view lives. One table maps
 * anchors to presenters and another maps root views to presenters, and `removeRuntime` clears a
 * presenter from both. `dismissingRoots` marks roots whose sibling dismissal is in progress.
 */
package com.vk.core.view.components.context.menu.internal

import android.view.View
import com.vk.core.view.components.context.menu.MenuSource
import java.lang.ref.WeakReference
import java.util.WeakHashMap

internal object ContextMenuRegistry {

    private val popupsByAnchor = WeakHashMap<View, WeakReference<MenuSource>>()
    private val runtimesByAnchor = WeakHashMap<View, MenuOverlayPresenter>()
    private val runtimesByRoot = WeakHashMap<View, MenuOverlayPresenter>()
    private val dismissingRoots = WeakHashMap<View, Boolean>()

    /**
     * A null source unbinds both the source and the presenter for this anchor.
     */
    fun bindPopup(anchor: View, source: MenuSource?) {
        if (source == null) {
            popupsByAnchor.remove(anchor)
            runtimesByAnchor.remove(anchor)
        } else {
            popupsByAnchor[anchor] = WeakReference(source)
        }
    }

    /**
     * Also prunes every entry whose source has already been garbage collected.
     */
    fun unbindPopup(source: MenuSource) {
        popupsByAnchor.entries.removeAll { entry ->
            val value = entry.value.get()
            value == null || value === source
        }
    }

    fun popupForAnchor(anchor: View): MenuSource? {
        // A collected source is removed lazily here, on lookup.
        val source = popupsByAnchor[anchor]?.get()
        if (source == null) {
            popupsByAnchor.remove(anchor)
        }
        return source
    }

    fun bindRuntime(anchor: View, runtime: MenuOverlayPresenter) {
        runtimesByAnchor[anchor] = runtime
        // Each root keeps only the presenter bound most recently for any anchor beneath it.
        runtimesByRoot[anchor.rootView] = runtime
    }

    fun runtimeForAnchor(anchor: View): MenuOverlayPresenter? {
        return runtimesByAnchor[anchor]
    }

    fun runtimeForRoot(rootView: View): MenuOverlayPresenter? {
        return runtimesByRoot[rootView]
    }

    fun removeRuntime(runtime: MenuOverlayPresenter) {
        // Matching is by identity, so a presenter bound under several anchors is removed
        // everywhere.
        runtimesByAnchor.entries.removeAll { it.value === runtime }
        runtimesByRoot.entries.removeAll { it.value === runtime }
    }

    fun dismissSiblingRuntimes(origin: MenuOverlayPresenter) {
        // Runs the pending request of every other presenter that shares the origin's root view.
        val rootView = origin.findRootView()
        // Skip re-entrant calls for a root that is already being processed.
        if (dismissingRoots.put(rootView, true) == true) return

        try {
            // `filter` copies the matches into a new list before `forEach`, so presenters that
            // change the tables during `runPendingRequest` do not disturb the iteration. `finally`
            // clears the guard even if one of them throws.
            runtimesByAnchor.values
                .filter { runtime -> runtime !== origin && runtime.findRootView() === rootView }
                .forEach { runtime -> runtime.runPendingRequest() }
        } finally {
            dismissingRoots.remove(rootView)
        }
    }
}
