package ru.pelraro.synolio.runtime.ui.picker

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * Container that owns a picker view and can swap it for a fresh instance in place.
 */
internal abstract class PickerHolder<W : View>(context: Context) : FrameLayout(context) {
    var picker: W? = null
        private set

    fun rebuild(create: (Context) -> W) {
        // Holds at most one picker: the old one is detached before the new one is created.
        removeAllViews()
        val fresh = create(context)
        addView(fresh, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Assigned after addView, so picker is null only before the first rebuild.
        picker = fresh
    }
}
