/*
 * Keeps the ConstraintLayout children referenced by this helper in step with its visibility and
 * elevation, while letting single children hold their own visibility. setViewVisibility records a
 * per-child override, and after each layout pass every referenced view found gets its override or
 * else the group's visibility. Calling setVisibility on the group wipes all overrides. The
 * helper's own size is zeroed before layout.
 */
package ru.pelraro.cloud.uikit.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

class CloudGroup : ConstraintHelper {
    // Per-view visibilities that override the group's own visibility until it changes
    private val viewVisibilities = LinkedHashMap<Int, Int>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context,
            attrs,
            defStyleAttr)

    override fun init(attrs: AttributeSet?) {
        super.init(attrs)
        mUseViewMeasure = false
    }

    override fun updatePreLayout(container: ConstraintLayout) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.height = 0
        params.width = 0
    }

    override fun setVisibility(visibility: Int) {
        viewVisibilities.clear()
        super.setVisibility(visibility)
    }

    override fun updatePostLayout(container: ConstraintLayout) {
        val groupVisibility = visibility
        val referencedVisibility = groupVisibility
        val elevation: Float = if (Build.VERSION.SDK_INT >= 21) {
            elevation
        } else {
            0f
        }

        var i = 0
        while (i < mCount) {
            val id = mIds[i]

            val view = container.getViewById(id)
            view?.let {
                val initVisibility = viewVisibilities[id]
                // With the group VISIBLE and setViewVisibility(v, GONE) called earlier, v stays
                // GONE while the other views become VISIBLE.
                if (initVisibility == null) {
                    it.visibility = referencedVisibility
                } else {
                    it.visibility = initVisibility
                }

                // Only a positive elevation is copied, so at zero the children keep their own.
                if (elevation > 0 && Build.VERSION.SDK_INT >= 21) {
                    it.elevation = elevation
                }
            }
            i++
        }
    }

    fun setViewVisibility(view: View, visibility: Int) {
        viewVisibilities[view.id] = visibility
        view.visibility = visibility
    }
}
