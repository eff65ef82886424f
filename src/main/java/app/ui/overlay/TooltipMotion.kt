/*
 * Moves a tooltip's single content view into a context-menu motion layout and builds an animator
 * for it, which callers can later cancel. Construction throws IllegalStateException unless
 * LegoScreenGate reports the theme visible. The content is then detached from the tooltip, placed
 * in an invisible container, and that container is re-added with wrap-content size; originProvider
 * goes straight to the animator factory.
 */
package app.ui.overlay

import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.vk.core.view.components.context.menu.internal.ContextMenuAnimatorFactoryImpl
import com.vk.core.view.components.context.menu.internal.ContextMenuMotionLayout
import com.vk.core.view.components.context.menu.internal.ContextMenuTransition
import lego.screen.LegoScreenGate

internal class TooltipMotion(
    private val tooltip: ViewGroup,
    originProvider: (View) -> PointF
) {
    /**
     * This runs before motion's initializer, because Kotlin runs init blocks and property
     * initializers in declaration order.
     */
    init {
        check(LegoScreenGate.isLegoVisible(tooltip.context)) { "Tooltip motion requires LEGO theme" }
    }

    private val motion: ContextMenuTransition = run {
        // With no child this is null, and the !! below throws.
        val content = tooltip.getChildAt(0)
        tooltip.removeView(content)
        val motionContainer = ContextMenuMotionLayout(tooltip.context).apply {
            visibility = View.INVISIBLE
            setMenuView(content!!)
        }
        tooltip.addView(
            motionContainer,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        ContextMenuAnimatorFactoryImpl.create(
            tooltip,
            tooltip,
            motionContainer,
            originProvider
        )
    }

    fun cancelMotion() = motion.cancel()
}
