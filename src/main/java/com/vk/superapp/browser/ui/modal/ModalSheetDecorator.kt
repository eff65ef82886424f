/*
 * Wraps a bottom-sheet content view in a blurred frame with a drag handle and a header that holds
 * a close button. It keeps that header and the content's top padding in step with how far the
 * sheet is open. The view tree is built once in init. attach finds the enclosing view that has a
 * ModalBottomSheetBehavior and registers a global-layout listener and a window-insets listener,
 * and both call updateLayout. updateLayout reads orientation, sheet state, slide offset and
 * status-bar inset, then sets visibility, alpha, scale and padding. detach removes the listeners
 * and drops the sheet reference, and setSheet only acts between attach and detach.
 */
package com.vk.superapp.browser.ui.modal

import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resids.AttrRes
import app.resids.DimenRes
import com.vk.core.design.ripple.RippleUtils
import com.vk.core.extensions.getDimenPx
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.tool.view.vkblur.VkMaterialView
import com.vk.core.ui.bottomsheet.BottomSheetDialog3
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.util.dpToPxInt
import icons.IconRes
import theme.ThemeColors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

internal class ModalSheetDecorator(
    content: View,
    private val insetTarget: View,
    private val dialog: BottomSheetDialog3,
    private val hugContent: Boolean,
) {
    private val context: Context = content.context

    /**
     * Root of the decorated tree. Its children are added in this order: the blur view holding the
     * content, the header container, then the drag handle, so later children draw above earlier
     * ones.
     */
    val container = FrameLayout(context)

    // Blur background

    private val blurView = VkBlurContentView(context)

    // Sheet holder

    private class SheetHolder(
        val sheet: View,
        val behavior: ModalBottomSheetBehavior<*>,
    )

    /**
     * Set by attach and cleared by detach; setSheet does nothing while it is false.
     */
    private var attached = false
    /**
     * Sheet view and behavior found by attach or given by setSheet; while this is null,
     * updateLayout returns without touching any view.
     */
    private var sheetHolder: SheetHolder? = null

    // Header

    private val headerHeight: Int
    /**
     * Captured once at construction, so each computed padding is added to the content's own top
     * padding instead of building on earlier updates.
     */
    private val insetTargetPaddingTop = insetTarget.paddingTop
    /**
     * Space reserved for the drag handle; outside landscape it is always added to the content
     * padding, even when the header is hidden.
     */
    private val stickyOffset: Int
    private val dragHandle: View
    private val closeButton: AppCompatImageButton
    private val gradientView: VkMaterialView
    private val buttonContainer: FrameLayout

    init {
        blurView.setBlurBackgroundColorAttr(AttrRes.bottom_sheet_blur_overlay_color)

        // The close button's 48dp plus one button margin; updateLayout adds the status-bar inset
        // on top of this.
        headerHeight = context.getDimenPx(DimenRes.header_button_margin) + 48.dpToPxInt()
        val dragHandleTopMargin = context.getDimenPx(DimenRes.drag_handle_top_margin)
        // Drag handle top margin + its height + the space below it
        stickyOffset = dragHandleTopMargin + 10.dpToPxInt() + context.getDimenPx(DimenRes.drag_handle_bottom_margin)

        dragHandle = View(context).apply {
            setBackgroundResource(com.vk.core.ui.UiDrawables.drag_handle)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        closeButton = AppCompatImageButton(context).apply {
            backgroundTintList = null
            background = RippleUtils.resolveRippleAttr(
                context,
                android.R.attr.selectableItemBackgroundBorderless,
            )
            scaleType = ImageView.ScaleType.CENTER
            setPadding(10.dpToPxInt(), 10.dpToPxInt(), 10.dpToPxInt(), 10.dpToPxInt())
            setImageDrawable(
                ThemeColors.getTintedDrawable(
                    context,
                    IconRes.ic_close,
                    AttrRes.icon_secondary_themed,
                )
            )
            contentDescription = context.getString(com.vk.core.ui.UiStrings.accessibility_close)
            setOnClickListener { onCloseClicked(it) }
        }

        gradientView = VkMaterialView(context).apply {
            material = VkMaterialView.Material.GradientTopThemed
            visibility = View.GONE
        }

        buttonContainer = FrameLayout(context).apply {
            visibility = View.GONE

            addView(gradientView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            addView(
                closeButton,
                FrameLayout.LayoutParams(
                    48.dpToPxInt(),
                    48.dpToPxInt(),
                    Gravity.END or Gravity.BOTTOM,
                ).apply {
                    marginEnd = context.getDimenPx(DimenRes.header_button_margin)
                },
            )
        }

        // Lets content draw into the padded header area instead of being cut off at the padding
        // edge.
        if (insetTarget is ViewGroup) {
            insetTarget.clipToPadding = false
        }

        // When the content itself receives the padding, its children may also draw outside its
        // bounds.
        if (insetTarget == content && content is ViewGroup) {
            content.clipChildren = false
        }

        blurView.addView(content, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        container.addView(blurView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        container.addView(buttonContainer, FrameLayout.LayoutParams(MATCH_PARENT, headerHeight))
        container.addView(
            dragHandle,
            FrameLayout.LayoutParams(48.dpToPxInt(), 10.dpToPxInt(), Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                .apply {
                    topMargin = dragHandleTopMargin
                },
        )
    }

    /**
     * Recomputes the layout on each inset dispatch and returns the insets unchanged, so they are
     * not consumed.
     */
    private fun handleWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        updateLayout()

        return compat
    }

    /**
     * Runs on every layout pass and inset change. Each value is derived from current state, and
     * layout params are only reassigned when the height actually differs.
     */
    private fun updateLayout() {
        val ctx = sheetHolder ?: return
        val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Update header based on sheet's slide offset
        val slideOffset = if (isLandscape) {
            // Landscape counts as fully open: the header is shown and the drag handle is hidden.
            1f
        } else if (hugContent && ctx.behavior.expandedOffset > 0) {
            // A content-hugging sheet that stops below the top (positive expanded offset) keeps
            // the header hidden.
            0f
        } else {
            when (dialog.getSheetState()) {
                STATE_EXPANDED -> 1f
                else -> {
                    // NaN and infinite offsets fail the abs check and fall back to 0; finite
                    // offsets are clamped to 0..1.
                    ctx.behavior.calculateSlideOffset().takeIf { abs(it) <= Float.MAX_VALUE }?.coerceIn(0f, 1f) ?: 0f
                }
            }
        }

        // Falls back to 0 when the container has no root insets yet.
        val topInset = ViewCompat.getRootWindowInsets(container)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        val containerH = headerHeight + topInset

        if (buttonContainer.layoutParams.height != containerH) {
            buttonContainer.layoutParams = buttonContainer.layoutParams.apply {
                height = containerH
            }
        }
        // INVISIBLE rather than GONE keeps the header measured at its full height.
        buttonContainer.visibility = if (slideOffset > 0) View.VISIBLE else View.INVISIBLE
        gradientView.visibility = if (dialog.getSheetState() == STATE_EXPANDED && slideOffset == 1f) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // Close button animation
        val closeButtonFraction = ((slideOffset - 0.96666664f) / 0.03333336f).coerceIn(0f, 1f)
        // The fraction maps the last slice of the offset to 0..1. For example, at offset 0.98 it
        // is (0.98 - 0.96666664) / 0.03333336 ≈ 0.4, so the button shows at 40% alpha and the 0.6
        // minimum scale. At about 0.967 or below it is 0 and the button is hidden.
        closeButton.visibility = if (closeButtonFraction > 0) View.VISIBLE else View.INVISIBLE
        closeButton.alpha = closeButtonFraction
        closeButton.scaleX = max(0.6f, closeButtonFraction)
        closeButton.scaleY = closeButton.scaleX
        // The button can be clicked only at offset exactly 1, even though it starts fading in
        // earlier.
        closeButton.isEnabled = slideOffset == 1f
        buttonContainer.importantForAccessibility = if (slideOffset == 1f) {
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }

        // Drag Handle
        dragHandle.visibility = if (isLandscape || slideOffset >= 1f) View.INVISIBLE else View.VISIBLE
        // The handle fades out as the sheet opens; for example, it is half transparent at offset
        // 0.5.
        dragHandle.alpha = 1f - slideOffset

        // Update content padding
        val targetPadding = when {
            // In landscape the whole header height, status-bar inset included, is reserved.
            isLandscape -> containerH
            else -> {
                // Distance of the sheet's top below its expanded position, never negative.
                val sheetTop = (ctx.sheet.top - ctx.behavior.expandedOffset).coerceAtLeast(0)
                val topPadding = (containerH - stickyOffset).coerceAtLeast(0)
                val padding = (topPadding - sheetTop).coerceAtLeast(0)

                // For example, containerH 120 and stickyOffset 30 give a topPadding of 90. With
                // the sheet 40px below expanded, padding is 50. At offset 0.5, 90 * 0.5 = 45 is
                // the smaller value, so the result is 45 + 30 = 75, before insetTargetPaddingTop
                // is added.
                minOf(padding.toFloat(), (topPadding * slideOffset)).roundToInt() + stickyOffset
            }
        } + insetTargetPaddingTop

        // Skipping unchanged padding avoids a relayout that would fire the global-layout listener
        // again.
        if (insetTarget.paddingTop != targetPadding) {
            val recyclerView = insetTarget as? RecyclerView
            // Read before the padding changes. It is false for any insetTarget that is not a
            // RecyclerView, because null never equals 0.
            val isScrolledToTop = recyclerView?.computeVerticalScrollOffset() == 0

            insetTarget.setPadding(
                insetTarget.paddingLeft,
                targetPadding,
                insetTarget.paddingRight,
                insetTarget.paddingBottom,
            )

            // A list that was at its top is returned to its first item after the padding change.
            if (isScrolledToTop) {
                val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager

                layoutManager?.scrollToPositionWithOffset(0, 0)
            }
        }
    }

    /**
     * Keeps the decoration in step with the sheet's position on each layout pass while attached.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateLayout()
    }

    private fun onCloseClicked(view: View) {
        dialog.cancel()
    }

    /**
     * Calling detach first means repeated attach calls never register the listeners twice.
     */
    fun attach() {
        detach()

        attached = true

        // Walks up from container to the nearest ancestor whose CoordinatorLayout params carry a
        // ModalBottomSheetBehavior. If none is found, the holder is null until setSheet supplies
        // one.
        sheetHolder = run {
            var parent: Any? = container.parent

            while (parent is View) {
                val behavior = (parent.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior

                if (behavior is ModalBottomSheetBehavior<*>) {
                    return@run SheetHolder(
                        sheet = parent,
                        behavior = behavior,
                    )
                }

                parent = parent.parent
            }

            null
        }

        // The gradient blurs what blurView draws; detach clears this link.
        gradientView.setBlurSource(blurView)

        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        ViewCompat.setOnApplyWindowInsetsListener(container) { view, compat -> handleWindowInsets(view, compat) }

        ViewCompat.u0(container)

        // Applies the current state at once instead of waiting for the first layout or inset
        // event.
        updateLayout()
    }

    fun detach() {
        attached = false

        // Removing a listener from an observer that is no longer alive throws, so removal is
        // skipped in that case.
        if (container.viewTreeObserver.isAlive) {
            container.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
        ViewCompat.setOnApplyWindowInsetsListener(container, null)

        gradientView.clearBlur()
        sheetHolder = null
    }

    fun setSheet(sheet: View) {
        if (!attached) return

        // A new sheet whose params carry no ModalBottomSheetBehavior is ignored and the previous
        // holder is kept. Passing the same sheet only triggers a relayout.
        if (sheetHolder?.sheet != sheet) {
            val behavior = (sheet.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior

            if (behavior !is ModalBottomSheetBehavior<*>) return

            sheetHolder = SheetHolder(
                sheet = sheet,
                behavior = behavior,
            )
        }

        updateLayout()
    }

    companion object {
        // Expanded state of the bottom sheet
        private const val STATE_EXPANDED = 3
    }
}
