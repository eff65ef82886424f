/*
 * Positions a LinearLayout in a CoordinatorLayout that depends on a PropertiesDependencyView. On
 * the first layout only, it pushes the child's info container below the parent's visible bottom.
 * After that, layout passes leave the container's y alone.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragmentV2.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import ru.pelraro.cloud.R
import widget.PropertiesDependencyView

class PropertiesMoveBehavior : CoordinatorLayout.Behavior<LinearLayout> {

    constructor()

    constructor(context: Context, attrs: AttributeSet?) : this()
    /**
     * Latches after the first layout, so later layouts don't reset a y position set elsewhere.
     */
    private var infoPositioned = false

    /**
     * Registers the dependency so the coordinator lays this child out after that view.
     */
    override fun layoutDependsOn(
        parent: CoordinatorLayout
        , child: LinearLayout
        , dependency: View
    ): Boolean = dependency is PropertiesDependencyView

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: LinearLayout,
        layoutDirection: Int
    ): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        if (!infoPositioned) {
            infoPositioned = true
            // Start the info panel below the visible area.
            child.findViewById<View>(R.id.infoContainer)
                ?.y = parent.height.toFloat()
        }
        return true
    }
}
