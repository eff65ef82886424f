/*
 * A lockable bottom sheet behaviour that, after normal layout, sets the peek height to two thirds
 * of the parent's height whenever the sheet is collapsed.
 */
package ru.pelraro.cloud.ui.album.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class AlbumContentBehaviour<V : View> : LockableBottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        val res = super.onLayoutChild(parent, child, layoutDirection)
        if (currentState == BottomSheetBehavior.STATE_COLLAPSED) {
            // For example, a parent 1800 px tall gives a peek height of 1200. In this case true is
            // returned whatever the super call reported.
            peekHeight = (parent.height * 2f / 3f).toInt()
            return true
        }
        return res
    }
}
