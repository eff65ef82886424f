/*
 * Shows a one-time tooltip popup below an anchor view and reports analytics when it is shown and
 * when the user closes it. show() subscribes the delegate to the activity lifecycle, builds a
 * PopupWindow whose content is a Compose tooltip in a FrameLayout, displays it, reports the event,
 * calls onShow and only then stores the window. The popupWindow field is the only shared state: it
 * is non-null while a tooltip is up, and it is cleared by hide(), by the window's dismiss listener
 * and by onStop(). onStop() hides the tooltip without reporting and removes the observer, so each
 * show() adds it again.
 */
package ru.pelraro.cloud.gallery.v2.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.library.extensions.context.dpToPx
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltipMode
import ru.pelraro.cloud.uikit.cloudui.compose.components.TooltipContent
import theme2.AppTheme
import viewtree.ViewTreeOwners

class UnlimitedUploadPopupDelegate : DefaultLifecycleObserver {

    /**
     * All sizes are in dp and go through dpToPx before use.
     */
    companion object {
        private const val TOOLTIP_MAX_WIDTH = 380
        private const val TOOLTIP_ELEVATION = 16
        private const val TOOLTIP_OFFSET_X = 24
        private const val TOOLTIP_OFFSET_Y = 16
    }

    var popupWindow: PopupWindow? = null
        private set

    fun show(context: FragmentActivity, anchorView: View, onShow: () -> Unit) {
        // A second call while a tooltip is up does nothing, so no second window or duplicate
        // observer is created.
        if (popupWindow != null) return
        context.lifecycle.addObserver(this)

        // The width argument is a MeasureSpec packing 380 dp with AT_MOST, and the view passed
        // here is replaced by the contentView set just below.
        val window = PopupWindow(
            anchorView,
            android.view.View.MeasureSpec.makeMeasureSpec(
                context.dpToPx(TOOLTIP_MAX_WIDTH),
                android.view.View.MeasureSpec.AT_MOST
            ),
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            contentView = createContentView(context)
            // Touches outside the popup can dismiss it, while the popup does not take focus from
            // the activity.
            isOutsideTouchable = true
            isFocusable = false
            elevation = context.dpToPx(TOOLTIP_ELEVATION).toFloat()
            // Clears the field on any dismissal, including outside touches, so a later show() is
            // not blocked by the guard.
            setOnDismissListener { popupWindow = null }
            // Offsets place the popup 24 dp right of the anchor's left edge and move it up by 16
            // dp over the anchor's bottom.
            showAsDropDown(
                anchorView,
                context.dpToPx(TOOLTIP_OFFSET_X),
                -context.dpToPx(TOOLTIP_OFFSET_Y),
            )
        }

        ReportDsl.namedWithParams("event_tooltip_show", eventParams()).report()
        onShow()
        popupWindow = window
    }

    /**
     * Only a user close reports the close event; lifecycle-driven hides pass false.
     */
    fun hide(isHideByClick: Boolean) {
        if (isHideByClick) {
            ReportDsl.namedWithParams("event_tooltip_close", eventParams()).report()
        }
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * Returns null when the list has no children yet; otherwise it searches the RecyclerView's
     * view subtree for the id, which can still return null.
     */
    fun findLoadProgressView(recyclerView: RecyclerView, loadProgressId: Int): View? {
        if (recyclerView.childCount < 1) {
            return null
        }

        return recyclerView.findViewById(loadProgressId)
    }

    /**
     * The popup's content sits outside the activity's view hierarchy, so the FrameLayout is given
     * the activity as lifecycle and view tree owner for the ComposeView to find.
     */
    private fun createContentView(activity: FragmentActivity): View {
        val composeView = ComposeView(activity).apply {
            setContent {
                AppTheme {
                    UnlimitedUploadTooltip()
                }
            }
        }
        return FrameLayout(activity).apply {
            id = android.R.id.content
            setViewTreeLifecycleOwner(activity)
            ViewTreeOwners.attach(this, activity)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            )
            addView(composeView)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        hide(false)
        owner.lifecycle.removeObserver(this)
    }

    /**
     * The tooltip's own dismiss callback counts as a user close and so reports the close event.
     */
    @Composable
    private fun UnlimitedUploadTooltip() {
        TooltipContent(
            mode = CloudTooltipMode.TOP_LEFT,
            onDismiss = { hide(true) },
            content = UnlimitedUploadPopupComposables.tooltipContentLambda,
        )
    }

    /**
     * Shared by the show and close events, so both carry the same name parameter.
     */
    private fun eventParams() = mapOf(
        "name" to "enabled_unlimited_upload",
    )
}
