/*
 * Shows Compose content in a PopupWindow tied to a FragmentActivity, either dropped below an
 * anchor or placed at a screen position taken from the anchor. Both paths wrap the composable in a
 * FrameLayout that carries the activity's lifecycle and saved-state owners. Each then builds a
 * non-focusable popup that closes on outside touches, shows it, calls onShow, and registers an
 * observer that dismisses the popup when the activity stops. Offsets are given in dp and converted
 * to pixels.
 */
package ru.pelraro.cloud.uikit.cloudui.components

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import ru.pelraro.cloud.library.extensions.context.dpToPx
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

object CloudComposeTooltip {

    private fun createContentView(
        context: FragmentActivity,
        content: @Composable (() -> Unit)
    ): View {
        val composeView = ComposeView(context).apply {
            setContent {
                content()
            }
        }
        return FrameLayout(context).apply {
            id = android.R.id.content
            // These owners let the ComposeView find a lifecycle and a saved-state registry, since
            // the popup's window sits outside the activity's view hierarchy.
            setViewTreeLifecycleOwner(context)
            setViewTreeSavedStateRegistryOwner(context)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            addView(composeView)
        }
    }

    fun showAsDropDown(
        context: FragmentActivity,
        anchorView: View,
        xOffset: Int,
        yOffset: Int,
        maxWidth: Int,
        onShow: () -> Unit,
        onDismiss: () -> Unit,
        content: @Composable (() -> Unit)
    ): PopupWindow {
        val popupWindow = PopupWindow(
            anchorView,
            View.MeasureSpec.makeMeasureSpec(
                context.dpToPx(maxWidth),
                View.MeasureSpec.AT_MOST
            ),
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setContentView(createContentView(context, content))
            isOutsideTouchable = true
            // Not focusable, so the popup does not take key focus from the screen behind it, while
            // outside touches still dismiss it.
            isFocusable = false
            elevation = context.dpToPx(16).toFloat()
            setOnDismissListener {
                onDismiss()
            }
        }
        // Both offsets are negated, so a positive xOffset moves the popup left and a positive
        // yOffset moves it up from its drop-down position.
        popupWindow.showAsDropDown(
            anchorView,
            -context.dpToPx(xOffset),
            -context.dpToPx(yOffset)
        )
        onShow()
        context.lifecycle.addObserver(PopupDismissObserver(popupWindow))
        return popupWindow
    }

    fun showAtLocation(
        context: FragmentActivity,
        anchorView: View,
        xOffset: Int,
        yOffset: Int,
        onShow: () -> Unit,
        onDismiss: () -> Unit,
        content: @Composable (() -> Unit)
    ): PopupWindow {
        val popupWindow = PopupWindow(
            anchorView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setContentView(createContentView(context, content))
            isOutsideTouchable = true
            isFocusable = false
            elevation = context.dpToPx(16).toFloat()
            setOnDismissListener {
                onDismiss()
            }
        }
        val loc = IntArray(2)
        anchorView.getLocationOnScreen(loc)
        // For example, an anchor at screen position (100, 400) with offsets of 8 and 16 dp at
        // density 2 puts the popup's top-left corner at (116, 368).
        val x = loc[0]
        val y = loc[1]
        popupWindow.showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            x + context.dpToPx(xOffset),
            y - context.dpToPx(yOffset)
        )
        onShow()
        context.lifecycle.addObserver(AnchoredPopupDismissObserver(popupWindow))
        return popupWindow
    }

    /**
     * Dismisses the popup when the activity stops and then unregisters itself, so each observer
     * acts only once and the popup is not shown again on restart.
     */
    private class PopupDismissObserver(private val window: PopupWindow) : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            window.dismiss()
            owner.lifecycle.removeObserver(this)
            super.onStop(owner)
        }
    }


    /**
     * Behaves the same as PopupDismissObserver and is used for popups placed with showAtLocation.
     */
    private class AnchoredPopupDismissObserver(private val window: PopupWindow) : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            window.dismiss()
            owner.lifecycle.removeObserver(this)
            super.onStop(owner)
        }
    }
}
