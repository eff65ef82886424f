/*
 * Hosts exactly one content view inside a private ShadowContainer and shrinks itself along one
 * axis by visibilityFraction while the content keeps its full measured size. onMeasure records
 * that full size and, while collapsing, re-measures the content at it so the content does not
 * rewrap. onLayout then offsets the container by the collapse edge, so the shown part is the
 * start, centre or end of the content. Separate calls toggle touch and accessibility, suppress the
 * parent's child clipping, and scale either the wrapper or the content's children. Clip bounds are
 * rebuilt on every size change from the stored collapse spec and clip fraction.
 */
package com.vk.design.motion.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.vk.design.motion.api.LayoutEdge
import com.vk.design.motion.api.MotionAxis
import com.vk.design.tiers.DesignMotion
import motion.CollapseSpec
import motion.PhotonMotionSpec

/**
 * View-level slot hosting a single content child that can collapse along an axis.
 */
public open class LegoMotionVisibilityLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * The only real child; public content goes inside it through addContent, and its
     * shadowContainer and photonView back motionContent and motionPhoton.
     */
    private val contentHost = ShadowContainer(context)

    /**
     * 1 shows the full size along axis and 0 shows none; onMeasure multiplies the axis dimension
     * by it.
     */
    internal var visibilityFraction: Float = 1f
    private var axis: MotionAxis = MotionAxis.Vertical
    private var edge: LayoutEdge = LayoutEdge.Center
    private var interactive: Boolean = true
    private var motionSpec: CollapseSpec = CollapseSpec.NoCollapse
    /**
     * Read only by updateClip: clip bounds apply when this is below 1 and motionSpec is a clipping
     * Collapse.
     */
    private var motionClipFraction: Float = 1.0f
    private val clipRect = Rect()
    private var clipApplied: Boolean = false
    /**
     * Interaction state from before the first disable; null while interaction is enabled.
     */
    private var savedInteraction: InteractionSnapshot? = null
    /**
     * Last full measured size of contentHost; 0 means unknown, which lets childMeasureSpec measure
     * the content normally.
     */
    private var contentWidth: Int = 0
    private var contentHeight: Int = 0
    /**
     * Parent whose child clipping is currently suppressed, so the restore goes to that same
     * parent.
     */
    private var clippingParent: ViewGroup? = null

    /**
     * Renderer for scroll progress sources.
     */
    internal var scrollMotionRenderer: ScrollMotionRenderer? = null

    /**
     * When the interaction content is a ViewGroup, applies content scale to its
     * children instead of the wrapper.
     */
    public var scalesContentChildren: Boolean = false

    /**
     * DesignMotion tier, FULL by default.
     */
    public var designMotion: DesignMotion = DesignMotion.FULL

    init {
        contentHost.setClipChildren(false)
        contentHost.setClipToPadding(false)
        clipChildren = false
        clipToPadding = false
        // super.addView reaches ViewGroup's implementation directly, bypassing the override that
        // rejects contentHost.
        super.addView(contentHost, -1, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * ViewGroup's shorter addView overloads end up here, so every public add goes into
     * contentHost, and a second child throws.
     */
    public override fun addView(
        child: View?,
        index: Int,
        params: LayoutParams?
    ) {
        check(child !== contentHost) {
            "Motion content layer cannot be added as public content"
        }
        check(contentHost.getContent() == null) {
            "LegoMotionVisibilityLayout supports exactly one public content child"
        }

        contentHost.addContent(
            child = checkNotNull(child) {
                "LegoMotionVisibilityLayout does not support null children"
            },
            params = params ?: generateDefaultLayoutParams()
        )
        // Forgets the previous content's size so the new content is measured fresh.
        contentWidth = 0
        contentHeight = 0
    }

    override fun checkLayoutParams(p: LayoutParams?): Boolean =
        p != null

    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    public override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams =
        LayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams =
        LayoutParams(p)

    override fun onDetachedFromWindow() {
        // Releases the suppression on the parent before detaching, so the parent's clipping is not
        // left off.
        setMotionOverflowEnabled(false)
        detachController()
        super.onDetachedFromWindow()
    }

    /**
     * When interaction is off, every touch is intercepted and then consumed by onTouchEvent, so
     * neither the content nor views behind this slot receive it.
     */
    public override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        !interactive || super.onInterceptTouchEvent(event)

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        // With no content or GONE content, contentHost keeps its previous position.
        if (visibleInteractionContent() == null) {
            return
        }
        val childWidth = contentHost.measuredWidth
        val childHeight = contentHost.measuredHeight
        val availableWidth = width - paddingLeft - paddingRight
        val availableHeight = height - paddingTop - paddingBottom

        // Both axes use the same edge. While collapsed the slot is smaller than the container, so
        // offsets go negative: available height 50 with a 100 tall container gives -50 for End,
        // showing the bottom half, and -25 for Center.
        val childLeft = paddingLeft + alignmentOffset(
            availableSize = availableWidth,
            slotSize = childWidth,
            alignment = edge
        )
        val childTop = paddingTop + alignmentOffset(
            availableSize = availableHeight,
            slotSize = childHeight,
            alignment = edge
        )

        contentHost.layout(
            childLeft,
            childTop,
            childLeft + childWidth,
            childTop + childHeight
        )
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // With no visible content, the size comes from the minimum sizes only, and contentHost is
        // not measured.
        val view = visibleInteractionContent() ?: run {
            setMeasuredDimension(
                resolveSize(suggestedMinimumWidth, widthMeasureSpec),
                resolveSize(suggestedMinimumHeight, heightMeasureSpec)
            )
            return
        }

        val childLayoutParams = view.layoutParams
        contentHost.measure(
            childMeasureSpec(
                slotMeasureSpec = insetMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight),
                contentDimension = childLayoutParams.width,
                fullContentDimension = contentWidth
            ),
            childMeasureSpec(
                slotMeasureSpec = insetMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom),
                contentDimension = childLayoutParams.height,
                fullContentDimension = contentHeight
            )
        )
        // Stored before any collapse scaling, as the full size for the next pass.
        contentWidth = contentHost.measuredWidth
        contentHeight = contentHost.measuredHeight

        val fullWidth = paddingLeft + contentWidth + paddingRight
        val fullHeight = paddingTop + contentHeight + paddingBottom

        // Padding is scaled as well, and toInt truncates: fullHeight 121 with fraction 0.5 gives
        // 60 on the vertical axis, while the other axis keeps its full size.
        val measuredWidth = when (axis) {
            MotionAxis.Horizontal -> (fullWidth * visibilityFraction).toInt()
            MotionAxis.Vertical -> fullWidth
        }
        val measuredHeight = when (axis) {
            MotionAxis.Horizontal -> fullHeight
            MotionAxis.Vertical -> (fullHeight * visibilityFraction).toInt()
        }

        setMeasuredDimension(
            resolveSize(measuredWidth, widthMeasureSpec),
            resolveSize(measuredHeight, heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The clip rectangle depends on width and height, so it is rebuilt on each size change.
        updateClip()
    }

    public override fun onTouchEvent(event: MotionEvent): Boolean =
        !interactive || super.onTouchEvent(event)

    /**
     * Forwards the blur visual padding to the content's shadow layer.
     */
    internal fun setContentBlurVisualPadding(radiusDp: Float) {
        contentHost.shadowContainer.setRadiusDp(radiusDp)
    }

    /**
     * Suppresses child clipping on the parent while enabled and releases it when disabled.
     */
    internal fun setMotionOverflowEnabled(enabled: Boolean) {
        // Disabling restores the recorded parent even if this view has since moved to another one.
        if (!enabled) {
            clippingParent?.let(ClipChildrenSuppressor::restore)
            clippingParent = null
            return
        }

        // Repeated enables do not suppress twice, so one restore balances them.
        if (clippingParent != null) {
            return
        }

        (parent as? ViewGroup)?.let { parentGroup ->
            ClipChildrenSuppressor.suppress(parentGroup)
            clippingParent = parentGroup
        }
    }

    /**
     * Disables the content and hides this slot from accessibility while interaction
     * is off; restores the saved state when it is turned back on.
     */
    internal fun setMotionInteractionEnabled(enabled: Boolean) {
        // Set before the content check so touch blocking works even with no content.
        interactive = enabled
        val child = getMotionInteractionContent() ?: return
        if (!enabled) {
            val currentSavedInteraction = savedInteraction
            // The snapshot is taken only on the first disable; a later disable would otherwise
            // save the already-disabled values.
            if (currentSavedInteraction == null) {
                savedInteraction = InteractionSnapshot(
                    isEnabled = child.isEnabled,
                    isClickable = child.isClickable,
                    importantForAccessibility = importantForAccessibility
                )
            }

            child.isEnabled = false
            child.isClickable = false
            // Hiding is applied to this slot, which also hides its descendants from accessibility.
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            child.clearFocus()
            return
        }

        // Enabling without a prior disable has nothing to restore.
        val savedInteractionSnapshot = savedInteraction ?: return

        child.isEnabled = savedInteractionSnapshot.isEnabled
        child.isClickable = savedInteractionSnapshot.isClickable
        importantForAccessibility = savedInteractionSnapshot.importantForAccessibility
        savedInteraction = null
    }

    public fun updateVisibilityFraction(fraction: Float) {
        visibilityFraction = fraction
        requestLayout()
    }

    public fun updateCollapse(spec: CollapseSpec.Collapse) {
        // Layout is requested only when axis or edge changed; the clip flag is applied every time.
        val changed = axis != spec.axis || edge != spec.childAlignment
        axis = spec.axis
        edge = spec.childAlignment
        setMotionClippingEnabled(spec.clip)
        if (changed) {
            requestLayout()
        }
    }

    /**
     * Applies the placement and snaps to the fully visible or hidden state.
     */
    public fun applyVisibility(
        isVisible: Boolean,
        placement: CollapseSpec
    ) {
        // For Collapse, the fraction snaps to 1 or 0 and layout is always requested. For
        // NoCollapse, isVisible is not used: the slot goes to full size with clipping off, and
        // layout is requested only if the fraction was not already 1.
        when (placement) {
            is CollapseSpec.Collapse -> {
                axis = placement.axis
                edge = placement.childAlignment
                visibilityFraction = if (isVisible) 1f else 0f
                setMotionClippingEnabled(placement.clip)
            }

            CollapseSpec.NoCollapse -> {
                val unchanged = visibilityFraction == 1f
                visibilityFraction = 1f
                setMotionClippingEnabled(false)
                if (unchanged) {
                    return
                }
            }
        }
        requestLayout()
    }

    public fun cancelMotion() {
        motionPhoton.reset()
    }

    public fun currentContentScale(): Float {
        // Mirrors applyContentScale: in children mode the first child's scale is reported, and an
        // empty group reports 1.
        val scaleTarget = interactionGroup() ?: return motionContent.scaleX
        if (scaleTarget.childCount > 0) {
            return scaleTarget.getChildAt(0).scaleX
        }
        return 1f
    }

    public fun currentVisibilityFraction(): Float =
        visibilityFraction

    public fun applyPhoton(photon: PhotonMotionSpec?) {
        motionPhoton.bind(photon)
    }

    /**
     * Applies content scale to the content host.
     *
     * When [scalesContentChildren] is true and the interaction content is a
     * ViewGroup, its children are scaled and the wrapper stays at 1.0f.
     */
    public fun applyContentScale(contentScale: Float) {
        // In children mode the wrapper is reset to 1, so a scale left from wrapper mode does not
        // multiply the children's scale.
        val scaleTarget = interactionGroup()

        if (scaleTarget == null) {
            applyScale(motionContent, contentScale)
            return
        }

        // Children mode: wrapper stays at 1.0f, children animate
        applyScale(motionContent, 1f)
        for (i in 0 until scaleTarget.childCount) {
            applyScale(scaleTarget.getChildAt(i), contentScale)
        }
    }

    /** Returns the interaction content group whose children receive scale, if enabled. */
    private fun interactionGroup(): ViewGroup? =
        if (scalesContentChildren) getMotionInteractionContent() as? ViewGroup else null

    private fun visibleInteractionContent(): View? {
        val view = getMotionInteractionContent()
        return if (view != null && view.visibility != GONE) view else null
    }

    private fun applyScale(view: View, contentScale: Float) {
        // The pivot is recomputed from the current size on each call, so scaling is about the
        // centre: a 200 wide view gets pivotX 100.
        view.pivotX = (view.width / 2f)
        view.pivotY = (view.height / 2f)
        view.scaleX = contentScale
        view.scaleY = contentScale
    }

    private fun childMeasureSpec(
        slotMeasureSpec: Int,
        contentDimension: Int,
        fullContentDimension: Int
    ): Int {
        // Explicit sizes in the content's params are used exactly.
        if (contentDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(contentDimension, MeasureSpec.EXACTLY)
        }

        // Axis collapse must not re-wrap content at a partial measure spec.
        // Keep the last full dimension and let the slot clip it visually.
        if (visibilityFraction < 1f && fullContentDimension > 0) {
            return MeasureSpec.makeMeasureSpec(fullContentDimension, MeasureSpec.EXACTLY)
        }

        // Otherwise the normal rules apply, except that a zero-size slot gives UNSPECIFIED so the
        // content reports its natural size instead of being forced to 0.
        val size = MeasureSpec.getSize(slotMeasureSpec)
        return if (size > 0) {
            getChildMeasureSpec(slotMeasureSpec, 0, contentDimension)
        } else {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        }
    }

    /**
     * Takes padding off the size, clamped at 0, and keeps the mode: size 300 with padding 40 gives
     * 260.
     */
    private fun insetMeasureSpec(spec: Int, padding: Int): Int =
        MeasureSpec.makeMeasureSpec(
            maxOf(0, MeasureSpec.getSize(spec) - padding),
            MeasureSpec.getMode(spec)
        )

    private fun alignmentOffset(
        availableSize: Int,
        slotSize: Int,
        alignment: LayoutEdge
    ): Int =
        when (alignment) {
            LayoutEdge.Start -> 0
            // Negative when the slot is bigger than the available space; Center rounds toward zero
            // by integer division.
            LayoutEdge.End -> availableSize - slotSize
            LayoutEdge.Center -> (availableSize - slotSize) / 2
        }

    private fun updateClip() {
        val collapse = motionSpec as? CollapseSpec.Collapse
        // Clip bounds apply only for a clipping Collapse with a clip fraction below 1; otherwise
        // earlier bounds are cleared once.
        if (collapse == null || !collapse.clip || motionClipFraction >= 1f) {
            if (clipApplied) {
                clipApplied = false
                clipBounds = null
            }
            return
        }

        // Example: 200 by 100, vertical axis, fraction 0.5 and End alignment give visible height
        // 50, top 50 and rect (0, 50, 200, 100); the non-collapsing axis always gets offset 0.
        val visibleWidth = when (collapse.axis) {
            MotionAxis.Horizontal -> (width * motionClipFraction).toInt()
            MotionAxis.Vertical -> width
        }
        val visibleHeight = when (collapse.axis) {
            MotionAxis.Horizontal -> height
            MotionAxis.Vertical -> (height * motionClipFraction).toInt()
        }
        val left = alignmentOffset(width, visibleWidth, collapse.childAlignment)
        val top = alignmentOffset(height, visibleHeight, collapse.childAlignment)

        clipRect.set(
            left,
            top,
            left + visibleWidth,
            top + visibleHeight
        )
        clipApplied = true
        clipBounds = clipRect
    }

    private fun setMotionClippingEnabled(enabled: Boolean) {
        // Both flags change together, so collapse clipping covers both child bounds and padding.
        clipChildren = enabled
        clipToPadding = enabled
    }

    /**
     * Values from before the first disable, restored by the next enable.
     */
    private data class InteractionSnapshot(
        val isEnabled: Boolean,
        val isClickable: Boolean,
        val importantForAccessibility: Int
    )

    internal val motionContent: View
        get() = contentHost.shadowContainer

    internal fun getMotionInteractionContent(): View? =
        contentHost.getContent()

    internal val motionPhoton: PhotonView
        get() = contentHost.photonView
}
