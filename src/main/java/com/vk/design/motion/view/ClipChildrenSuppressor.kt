package com.vk.design.motion.view

import android.view.ViewGroup
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Временно отключает обрезку дочерних видов у родителя. Вызовы [suppress]/[restore]
 * считаются, и исходные значения возвращаются только после последнего [restore].
 */
internal class ClipChildrenSuppressor(parent: ViewGroup) {

    private var depth = 0
    private val parentRef = WeakReference(parent)
    /**
     * The originals are captured when the suppressor is created, which happens at the first
     * suppress, before clipping is changed.
     */
    private val originalClipChildren = parent.clipChildren
    private val originalClipToPadding = parent.clipToPadding

    /** Увеличивает уровень вложенности и отключает обрезку при первом захвате. */
    private fun acquire() {
        val parent = parentRef.get()
        if (depth == 0 && parent != null) {
            parent.clipChildren = false
            parent.clipToPadding = false
        }
        depth++
    }

    /** Уменьшает уровень вложенности; на нуле возвращает исходные значения обрезки и отдает `true`. */
    private fun release(): Boolean {
        // Clamped at zero, so an extra release cannot push the count negative; it only re-applies
        // the originals.
        depth = (depth - 1).coerceAtLeast(0)
        if (depth > 0) return false
        val parent = parentRef.get() ?: return true
        parent.clipChildren = originalClipChildren
        parent.clipToPadding = originalClipToPadding
        return true
    }

    companion object {

        /**
         * Weak keys let a detached parent be collected even if restore never comes.
         */
        private val clippers = WeakHashMap<ViewGroup, ClipChildrenSuppressor>()

        /** Отключает обрезку у [parent] и увеличивает счетчик. */
        fun suppress(parent: ViewGroup) {
            val clipper = clippers.getOrPut(parent) { ClipChildrenSuppressor(parent) }
            clipper.acquire()
        }

        /** Уменьшает счетчик для [parent]; после последнего вызова восстанавливает обрезку и забывает родителя. */
        fun restore(parent: ViewGroup) {
            // A restore with no matching suppress is ignored.
            val clipper = clippers[parent] ?: return
            if (clipper.release()) {
                // The entry is dropped so the next suppress re-reads the parent's current clip
                // flags.
                clippers.remove(parent)
            }
        }
    }
}
