/*
 * A bottom-sheet behaviour that, after each layout pass, re-applies the expanded state once the
 * parent has no layout request pending.
 */
package ru.pelraro.cloud.ui.album.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class ShareGeoBehaviour<V: View> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LockableBottomSheetBehavior<V>(context, attrs) {

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        val layoutChild = super.onLayoutChild(parent, child, layoutDirection)
        // An expanded sheet re-applies its state once layout has settled
        if (!parent.isLayoutRequested && currentState == STATE_EXPANDED) {
            // Assigning state to itself runs the state setter again. The method then returns true
            // whatever the parent layout returned.
            this.state = this.state
            return true
        }
        return layoutChild
    }
}
