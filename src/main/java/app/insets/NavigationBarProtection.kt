package app.insets

import android.annotation.SuppressLint
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import androidx.core.graphics.Insets

/**
 * Gravity LEFT and RIGHT are physical edges, matching the left and right insets.
 */
@SuppressLint("RtlHardcoded")
internal class NavigationBarProtection @JvmOverloads constructor(
    private val parent: FrameLayout,
    protectionColor: Int,
    private val insertionIndex: Int? = null
) {
    /**
     * Three views cover the left, right and bottom navigation bar areas and start with zero size
     * until applyInsets runs.
     */
    private val leftProtection = ProtectionView(parent.context, protectionColor)
    private val rightProtection = ProtectionView(parent.context, protectionColor)
    private val bottomProtection = ProtectionView(parent.context, protectionColor)

    private var color = protectionColor
        set(value) {
            field = value
            leftProtection.setBackgroundColor(value)
            rightProtection.setBackgroundColor(value)
            bottomProtection.setBackgroundColor(value)
        }

    init {
        addProtectionViews()
    }

    /**
     * The color of views.
     */
    fun setProtectionColor(value: Int) {
        color = value
    }

    /**
     * The three views occupy consecutive indices starting at insertionIndex, or at the end when
     * none is given. A view that is already attached is skipped, so the later indices can fall
     * outside the child range on a partial re-add.
     */
    fun addProtectionViews() {
        val insertionIndex = insertionIndex ?: parent.childCount
        // Throws IllegalArgumentException when a fixed index is beyond the current child count.
        require(insertionIndex in 0..parent.childCount)

        if (leftProtection.parent == null) {
            parent.addView(
                leftProtection,
                insertionIndex,
                LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.LEFT)
            )
        }

        if (rightProtection.parent == null) {
            parent.addView(
                rightProtection,
                insertionIndex + 1,
                LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.RIGHT)
            )
        }

        if (bottomProtection.parent == null) {
            parent.addView(
                bottomProtection,
                insertionIndex + 2,
                LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM)
            )
        }
    }

    /**
     * Side widths and bottom height follow the insets; zero insets collapse the views.
     */
    fun applyInsets(insets: Insets) {
        leftProtection.updateLayout(insets.left, LayoutParams.MATCH_PARENT, Gravity.LEFT)
        rightProtection.updateLayout(insets.right, LayoutParams.MATCH_PARENT, Gravity.RIGHT)
        bottomProtection.updateLayout(LayoutParams.MATCH_PARENT, insets.bottom, Gravity.BOTTOM)
    }

    fun invalidateViews() {
        leftProtection.invalidate()
        rightProtection.invalidate()
        bottomProtection.invalidate()
    }

    /**
     * Removes only views attached to this parent, so calling it repeatedly does nothing extra.
     */
    fun removeViews() {
        if (leftProtection.parent == parent) {
            parent.removeView(leftProtection)
        }
        if (rightProtection.parent == parent) {
            parent.removeView(rightProtection)
        }
        if (bottomProtection.parent == parent) {
            parent.removeView(bottomProtection)
        }
    }

    fun setProtectionAlpha(alpha: Float) {
        leftProtection.alpha = alpha
        rightProtection.alpha = alpha
        bottomProtection.alpha = alpha
    }
}
