package com.vk.core.view.components.snackbar

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import com.vk.core.tool.view.vkblur.VkBlurContentView

/**
 * Layout-контейнер для Snackbar, предоставляющий blur-контент через [blurContentView].
 */
class BlurSnackbarHostLayout(
    context: Context,
    private val blurContentView: () -> VkBlurContentView?,
) : FrameLayout(context) {

    /**
     * Each call creates a new state and invokes blurContentView again.
     */
    fun createSnackbarState(): SnackbarHostState2 {
        return SnackbarHostState2(this, blurContentView())
    }

    /**
     * Если касание ACTION_DOWN обработано дочерним контентом, запрещает родителю перехватывать
     * последующие события этого жеста.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Touch dispatch runs first; only a handled ACTION_DOWN blocks parent interception.
        val handled = super.dispatchTouchEvent(event)
        if (handled && event.actionMasked == MotionEvent.ACTION_DOWN) {
            // Keeps scrolling parents from taking over a gesture the snackbar began handling.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return handled
    }
}
