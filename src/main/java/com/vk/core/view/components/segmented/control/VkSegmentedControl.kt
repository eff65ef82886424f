/*
 * Turns a tab layout into a segmented control with a rounded background, a card indicator and a
 * VkSegmentContent per tab, all sized from SegmentTokens. Without Lego, selection uses the base
 * tab layout. With Lego, a selection change on a laid-out, attached control goes through a lazily
 * created SegmentSelectionAnimator, which commits the selection with the indicator update off and
 * then drives the card's motion and blur. That animator is reset on size changes, detach, release
 * and non-animated selections, so the card never keeps a half-animated transform.
 */
package com.vk.core.view.components.segmented.control

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.resids.ColorRes
import app.resids.ResourceIds
import app.ui.theme4.EnabledAlpha
import app.viewext.resolveViewColor
import app.viewext.selectableTintStates
import com.vk.core.extensions.setHeight
import com.vk.core.extensions.setPaddingEnd
import com.vk.core.extensions.setPaddingStart
import com.vk.core.view.components.tabs.IndicatorTabLayout
import lego.screen.LegoScreenGate
import res.ids.attr.CheckboxDrawables
import res.ids.attr.CheckboxItemLayout
import res.ids.attr.ViewIds
import ui.drawables.dpToPxInt
import ui.theme.Releasable

/**
 * Segmented control on top of [IndicatorTabLayout] (Material TabLayout under the hood).
 *
 * Uses [VkSegmentContent] as custom tab views.
 */
class VkSegmentedControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : IndicatorTabLayout(context, attrs, defStyleAttr), Releasable {

    /**
     * Called with the new position from the tab-selected listener; reselecting a tab does not call
     * it.
     */
    var onSelectTabPosition: ((Int) -> Unit)? = null
    /**
     * Created on the first animated selection and reused after that.
     */
    private var selectionAnimator: SegmentSelectionAnimator? = null

    private val backgroundDrawable = GradientDrawable()

    override val indicator: SegmentIndicator = SegmentIndicator(context)

    /** Segment height (32dp or 40dp). */
    var segmentSize: SegmentSize = SegmentSize.Medium
        set(value) {
            field = value
            indicator.cardView.setHeight(
                SegmentTokens.heightFor(segmentSize, context),
            )
        }

    init {
        setupIndicator()

        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                tab?.let { onSelectTabPosition?.invoke(it.position) }
            }

            override fun onTabUnselected(tab: Tab?) = Unit
            override fun onTabReselected(tab: Tab?) = Unit
        })
        // Fixed mode gives every tab an equal width, and the ripple is turned off.
        tabMode = MODE_FIXED
        tabRippleColor = null

        background = backgroundDrawable
        indicator.cardView.setHeight(
            SegmentTokens.heightFor(segmentSize, context),
        )
        // The 2dp side padding leaves a margin around the indicator. With clipping off in both
        // wrapper and container, the card's shadow and blur can spill past them.
        frameLayoutWrapper.apply {
            setPaddingStart(dpToPxInt(2, context))
            setPaddingEnd(dpToPxInt(2, context))
            clipToPadding = false
            clipChildren = false
        }
        container.apply {
            clipChildren = false
            clipToPadding = false
        }
        // Only the control itself clips, to the outline of its rounded background drawable.
        clipToOutline = true

        setCustomTabView { tab -> createTabView(context, tab) }
        applyStyle()

        addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            // The indicator is scaled around the card center, so a running animation is reset on resize.
            if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
                selectionAnimator?.reset()
            }
        }
    }

    private fun createTabView(context: Context, tab: Tab): View {
        // Zero padding lets the custom content fill the whole tab.
        tab.view.setPadding(0, 0, 0, 0)
        return VkSegmentContent(context)
    }

    /**
     * release runs this again to pick up the current colors and radius.
     */
    private fun applyStyle() {
        setTabIconTint(selectableTintStates())
        backgroundDrawable.setColor(resolveViewColor(ResourceIds.controlBackground))
        backgroundDrawable.cornerRadius = SegmentTokens.cornerRadius(context)
    }

    override fun release() {
        selectionAnimator?.reset()
        applyStyle()
    }

    override fun onDetachedFromWindow() {
        selectionAnimator?.reset()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is forced to the segment height plus 2dp above and below, e.g. Medium gives 32 +
        // 4 = 36dp, whatever the parent offers.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                SegmentTokens.heightFor(segmentSize, context) + (dpToPxInt(2, context) * 2),
                MeasureSpec.EXACTLY,
            ),
        )
    }

    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        if (!LegoScreenGate.isLegoVisible(context)) {
            super.selectTab(tab, updateIndicator)
            return
        }
        // Reselecting the current tab passes through without moving the indicator.
        if (tab?.position == selectedTabPosition) {
            super.selectTab(tab, false)
            return
        }
        // Animation needs a previous selection to move from and a laid-out, attached view. A first
        // selection, or one made while detached, is applied directly.
        val canAnimate = selectedTabPosition >= 0 && isLaidOut && isAttachedToWindow
        if (updateIndicator && tab != null && canAnimate) {
            val animator = selectionAnimator ?: SegmentSelectionAnimator(this).also {
                selectionAnimator = it
            }
            // The animator calls back here with the indicator update off, then moves the indicator
            // itself.
            animator.selectTab(tab.position) {
                super.selectTab(tab, false)
            }
        } else {
            selectionAnimator?.reset()
            super.selectTab(tab, updateIndicator)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The enabled state is also shown through the alpha of the whole control.
        alpha = EnabledAlpha.alphaFor(enabled)
    }

    // region Segment Size

    /** Segment size: 32dp or 40dp. */
    enum class SegmentSize {
        /** 32dp segment height. */
        Medium,

        /** 40dp segment height. */
        Large,
    }

    // endregion

    // region Segment Indicator

    /**
     * Selection indicator: a card with a shadow, blurred while the selection moves.
     */
    class SegmentIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : IndicatorTabLayout.TabIndicator(context, attrs, defStyleAttr) {

        /**
         * The card drawn as the selection, which the animator scales, shifts and fades.
         */
        internal val cardView: CardView

        init {
            LayoutInflater.from(context).inflate(CheckboxItemLayout.segmentIndicator, this, true)

            clipToPadding = false
            clipChildren = false

            cardView = findViewById(ViewIds.segmentCard)
            // Setting the shadow color on the card's outline needs API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cardView.outlineSpotShadowColor = ContextCompat.getColor(context, ColorRes.spotShadow)
            }
            cardView.elevation = SegmentTokens.elevation(context).toFloat()
            applyForeground()
        }

        private fun applyForeground() {
            val fgRes = if (LegoScreenGate.isLegoVisible(context)) CheckboxDrawables.segmentForegroundLego else CheckboxDrawables.segmentForeground
            cardView.foreground = ContextCompat.getDrawable(context, fgRes)
        }

        override fun onThemeChanged() {
            applyForeground()
        }

        /**
         * Created on the first blurred frame and kept afterwards.
         */
        private var blurNode: IndicatorBlurNode? = null

        internal var motionBlurDp: Float = 0f
            set(value) {
                field = value
                if (value == 0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) blurNode?.clearBlur()
                invalidate()
            }

        override fun dispatchDraw(canvas: Canvas) {
            // Blur needs API 31 and a hardware canvas; otherwise, or at 0, the card draws
            // normally. While blurring, the card is drawn only through the blur node and not as a
            // regular child.
            if (motionBlurDp > 0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && canvas.isHardwareAccelerated) {
                val renderNode = blurNode ?: IndicatorBlurNode().also { blurNode = it }
                renderNode.drawBlurred(canvas, cardView, motionBlurDp)
                return
            }
            super.dispatchDraw(canvas)
        }
    }

    // endregion
}
