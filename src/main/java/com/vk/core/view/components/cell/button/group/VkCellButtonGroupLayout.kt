/*
 * Lays out a horizontal row of buttons that share a cell's width, in one of two modes. While
 * motion is inactive it behaves as a plain LinearLayout, with middle dividers and edge padding on
 * the first and last child. While motion is active, every child is wrapped in a
 * CellButtonMotionHost, and the custom measure and layout split the width by each host's weight (0
 * hidden, 1 shown) and its currentWidth flexibility. Adds, removals, visibility and sizing changes
 * mark hosts and call scheduleGroupAnimation, which posts a single flush. The flush builds a plan
 * from PhotonButtonGroupTransitions and runs a ValueAnimator that moves weights and flexibilities
 * to their targets, then settles each host, which performs any pending removal.
 */
package com.vk.core.view.components.cell.button.group

import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.vk.core.extensions.contextDrawable
import com.vk.core.view.components.button.VkButton
import com.vk.design.motion.api.button.PhotonButtonGroupItemChange
import com.vk.design.motion.api.button.PhotonButtonGroupSiblingBlur
import com.vk.design.motion.view.cubicToInterpolator
import com.vk.design.motion.view.detachController
import com.vk.design.tiers.CurrentDesignEffects
import lego.screen.LegoScreenGate
import res.ids.attr.CheckboxDrawables
import ui.drawables.dpToPxInt
import ui.photonbutton.PhotonButtonGroupTransitions
import ui.photonbutton.TransitionPlan
import ui.sizing.flexibilityOf
import ui.theme.Releasable
import app.ui.theme4.DimenTokens
import kotlin.math.roundToInt

/**
 * Контейнер для группы `VkButton`, отображаемых на всю ширину ячейки.
 *
 * В режиме [CellButtonGroupMotion.None] используется обычная геометрия [LinearLayout],
 * дочерние `View` остаются без обёрток.
 */
class VkCellButtonGroupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
), Releasable {

    /** Motion, управляющий геометрическими изменениями контейнера и его дочерних кнопок. */
    var motion: CellButtonGroupMotion = CellButtonGroupMotion.None
        set(value) {
            // Setting the same mode returns early, so children are not rewrapped and running
            // transitions are not cancelled.
            if (field == value) return
            field = value
            // The mode is rebuilt only here and in release; isMotionActive also depends on the
            // gate and design effects, which are not watched.
            updateLayoutMode()
        }

    /** Горизонтальный зазор между соседними кнопками. Отрицательные значения сбрасываются в `0`. */
    var itemSpacing: Int = dpToPxInt(4, context)
        set(value) {
            // For example, -3 is stored as 0, and a value equal to the stored one triggers no
            // layout.
            val normalized = value.coerceAtLeast(0)
            if (field == normalized) return
            field = normalized
            requestLayout()
        }

    init {
        orientation = HORIZONTAL
        setShowDividers(SHOW_DIVIDER_MIDDLE)
        dividerDrawable = contextDrawable(context, CheckboxDrawables.divider)
        gravity = Gravity.CENTER_VERTICAL
        // This value is a starting point only; onMeasure recalculates dividerPadding from the
        // measured height on every pass.
        dividerPadding = dpToPxInt(10, context)
    }

    /** Запускает анимацию у всех кнопок группы, кроме [source]. */
    fun animateFromView(source: View, timeMillis: Long) {
        // Without motion this is a no-op.
        if (!isMotionActive) return
        // except is compared by identity with each host's button, so source must be the button
        // view and not its host.
        animateButtons(timeMillis, except = source)
    }

    /** Показывает или скрывает дочернюю кнопку [item]. */
    fun setItemVisible(item: View, isVisible: Boolean, animate: Boolean) {
        // Without motion, the item's own visibility is toggled between VISIBLE and GONE and
        // animate is ignored.
        if (!isMotionActive) {
            item.visibility = if (isVisible) VISIBLE else GONE
            return
        }
        // item may be a host, its button or any descendant of a host; views outside every host are
        // ignored.
        val host = findHost(item) ?: return
        // A repeat request returns unless a removal is pending. Clearing isDetachPending turns a
        // pending removal into a plain hide or show, so the host stays attached.
        if (host.isTargetVisible == isVisible && !host.isDetachPending) return
        host.isDetachPending = false
        updateHostVisibility(host, isVisible, animate = animate)
    }

    /** Меняет режим ширины элемента, в том числе скрытого. */
    fun setItemSizing(
        item: View,
        sizing: CellButtonGroupItemSizing,
        animate: Boolean,
    ) {
        // Sizing is stored only on hosts, so without motion the call has no effect.
        if (!isMotionActive) return
        val host = findHost(item) ?: return
        if (host.sizing == sizing) return
        host.sizing = sizing
        // Animation needs a completed layout; otherwise currentWidth jumps straight to the target
        // flexibility.
        if (animate && isLaidOut) {
            scheduleGroupAnimation()
        } else {
            host.currentWidth = flexibilityOf(sizing)
            requestLayout()
        }
    }

    override fun addView(
        child: View?,
        index: Int,
        params: ViewGroup.LayoutParams?,
    ) {
        // Internal child changes, the non-motion mode and views that are already hosts pass
        // straight to LinearLayout, which also keeps a host from being wrapped twice.
        if (isUpdatingChildren || !isMotionActive || child is CellButtonMotionHost) {
            super.addView(child, index, params)
            return
        }
        checkNotNull(child) { "VkCellButtonGroupLayout does not support null children" }
        // The first child, and any child added before the first layout, appears at full weight
        // with no transition.
        val animate = isLaidOut && childCount > 0
        val host = CellButtonMotionHost(context, child)
        host.tag = child.tag
        host.isTargetVisible = true
        // An animated add starts hidden at weight 0 with a visible target, so computeItemChange
        // reports Enter when the flush runs.
        prepareHostForAdd(host, animate)
        val mergedParams = createWeightedParams(params, initialWeight = if (animate) 0f else 1f)
        isUpdatingChildren = true
        try {
            // The flag is set only around this call and is reset in finally, even if the add
            // throws.
            super.addView(host, index, mergedParams)
        } finally {
            isUpdatingChildren = false
        }
        // A non-animated add skips scheduling and only strips horizontal margins.
        if (animate) {
            revealHost(host)
        } else {
            clearChildMargins()
        }
    }

    /**
     * With motion, removal is deferred: the owning host is hidden, animated if laid out, and is
     * taken out only by settleMotionHost. Views that belong to no host are ignored.
     */
    override fun removeView(view: View?) {
        if (isUpdatingChildren || !isMotionActive) {
            super.removeView(view)
            return
        }
        view?.let(::findHost)?.let(::detachHost)
    }

    override fun removeViewAt(index: Int) {
        if (isUpdatingChildren || !isMotionActive) {
            super.removeViewAt(index)
            return
        }
        // index addresses a host position; a child that is not a host is ignored.
        val host = getChildAt(index) as? CellButtonMotionHost ?: return
        detachHost(host)
    }

    /**
     * Hosts whose target is hidden are drawn first, under the rest, and each group keeps child
     * order. For children [A shown, B hidden, C shown], hiddenChildren is 1, so drawing position 0
     * returns B, position 1 returns A and position 2 returns C.
     */
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        if (!isMotionActive) return drawingPosition

        val hiddenChildren = children.count { child ->
            (child as? CellButtonMotionHost)?.isTargetVisible == false
        }
        var visibleChildIndex = 0
        var hiddenChildIndex = 0
        for (index in 0 until childCount) {
            val isHiddenChild = (getChildAt(index) as? CellButtonMotionHost)?.isTargetVisible == false
            if (isHiddenChild) {
                if (drawingPosition == hiddenChildIndex) return index
                hiddenChildIndex += 1
            } else {
                if (drawingPosition == hiddenChildren + visibleChildIndex) return index
                visibleChildIndex += 1
            }
        }
        // This is reached only if no index matched, which cannot happen for positions below
        // childCount.
        return drawingPosition
    }

    override fun measureChild(
        child: View?,
        parentWidthMeasureSpec: Int,
        parentHeightMeasureSpec: Int,
    ) {
        // In motion mode applyEdgePadding returns immediately.
        applyEdgePadding()
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        // Children inflated from XML get zero width and weight 1, so they split the row equally.
        // createWeightedParams and unwrapChildren also use these defaults.
        return LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        if (isMotionActive) {
            // Children are placed from weights by layoutItems instead of by LinearLayout's own
            // weight logic.
            layoutItems(width = right - left, height = bottom - top)
        } else {
            super.onLayout(changed, left, top, right, bottom)
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // A scheduled transition starts here if measure arrives before the posted frame callback,
        // so the first frame already measures from the snapshotted weights.
        flushPendingAnimation()
        clearChildMargins()
        if (isMotionActive) {
            measureItems(widthMeasureSpec, heightMeasureSpec)
        } else {
            applyEdgePadding()
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        val height = measuredHeight
        // The divider is padded so that a 28dp span stays centred. For example, at 2x density with
        // a 120px height: (120 - 56) / 2 = 32px. Heights below 28dp give 0.
        setDividerPadding(((height - dpToPxInt(28, context)) / 2).coerceAtLeast(0))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A transition stopped by detaching starts again from the current weights.
        if (resumeAnimationOnAttach) {
            resumeAnimationOnAttach = false
            scheduleGroupAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // The animator is cancelled and not finished, so hosts keep their intermediate weights,
        // and onAttachedToWindow restarts from them.
        resumeAnimationOnAttach = animationPending || animator != null
        removeCallbacks(startAnimationRunnable)
        animationPending = false
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun release() {
        // Restores the divider drawable and reapplies the current mode; motion itself is left
        // unchanged.
        dividerDrawable = contextDrawable(context, CheckboxDrawables.divider)
        updateLayoutMode()
    }

    private fun updateLayoutMode() {
        // Dividers are drawn only without motion, and custom drawing order is used only with
        // motion.
        showDividers = if (isMotionActive) SHOW_DIVIDER_NONE else SHOW_DIVIDER_MIDDLE
        isChildrenDrawingOrderEnabled = isMotionActive
        layoutTransition = null
        // Any pending or running transition is dropped without settling hosts.
        removeCallbacks(startAnimationRunnable)
        animationPending = false
        animator?.cancel()
        animator = null
        // Only one of these runs, depending on whether motion is active now.
        if (isMotionActive) wrapChildren() else unwrapChildren()
        clearChildMargins()
        requestLayout()
    }

    private fun wrapChildren() {
        val currentChildren = children.toList()
        // An empty layout, or one whose children are all hosts already, is left as it is.
        if (currentChildren.none { it !is CellButtonMotionHost }) return
        // Each child's params are captured before removeAllViews so that they can seed the host
        // params.
        val pendingChildren = currentChildren
            .map { child -> child to child.layoutParams }
        isUpdatingChildren = true
        try {
            super.removeAllViews()
            pendingChildren.forEach { (child, childParams) ->
                val host = CellButtonMotionHost(context, child)
                host.tag = child.tag
                host.isTargetVisible = child.isVisible
                // A hidden child is itself made visible inside its host. The host then hides
                // instantly and becomes INVISIBLE with weight 0, so it takes no width but can
                // still be revealed.
                if (!host.isTargetVisible) {
                    child.isVisible = true
                    host.applyVisibility(isVisible = false, animate = false)
                    host.visibility = INVISIBLE
                }
                // An index of -1 appends, so the original order is kept.
                super.addView(host, -1, createWeightedParams(childParams, if (host.isTargetVisible) 1f else 0f))
            }
        } finally {
            isUpdatingChildren = false
        }
    }

    private fun unwrapChildren() {
        // Only hosts are collected here; their original views are re-added.
        val hosts = children.filterIsInstance<CellButtonMotionHost>().toList()
        if (hosts.isEmpty()) return
        isUpdatingChildren = true
        try {
            super.removeAllViews()
            hosts.forEach { host ->
                host.detachController()
                host.originalView.apply {
                    isVisible = host.isTargetVisible
                    // Each original view gets fresh default params (zero width, weight 1) and its
                    // visibility from the host's target.
                    super.addView(this, -1, generateLayoutParams(null as AttributeSet?))
                }
            }
        } finally {
            isUpdatingChildren = false
        }
    }

    private fun createWeightedParams(
        sourceParams: ViewGroup.LayoutParams?,
        initialWeight: Float,
    ): LayoutParams {
        // The copy keeps height and gravity. Width is forced to 0 and horizontal margins are
        // removed, because motion layout places gaps from itemSpacing.
        return when (sourceParams) {
            is LayoutParams -> LayoutParams(sourceParams)
            null -> generateLayoutParams(null as AttributeSet?)
            else -> LayoutParams(sourceParams)
        }.also { weightedParams ->
            weightedParams.width = 0
            weightedParams.weight = initialWeight
            weightedParams.marginStart = 0
            weightedParams.marginEnd = 0
        }
    }

    private fun prepareHostForAdd(host: CellButtonMotionHost, animate: Boolean) {
        // A non-animated add keeps the host as it is, with the visible target already set by the
        // caller.
        if (!animate) return
        host.applyVisibility(isVisible = false, animate = false)
        host.isTargetVisible = true
    }

    private fun revealHost(host: CellButtonMotionHost) {
        // isAnimating makes computeItemChange report Enter or Exit even when the weight is already
        // at its target.
        host.isAnimating = true
        scheduleGroupAnimation()
    }

    private fun detachHost(host: CellButtonMotionHost) {
        // Элемент, уже ожидающий удаления, повторно не обрабатывается.
        if (!host.isTargetVisible && host.isDetachPending) return
        // Removal is animated only if the layout has run; otherwise settleMotionHost removes the
        // host at once.
        host.isDetachPending = true
        updateHostVisibility(host, isVisible = false, animate = isLaidOut)
    }

    private fun updateHostVisibility(
        host: CellButtonMotionHost,
        isVisible: Boolean,
        animate: Boolean,
    ) {
        host.isTargetVisible = isVisible
        // A host that is being shown is made visible first so that it can be measured while its
        // weight grows. A host that is being hidden stays visible until it is settled.
        if (isVisible) host.isVisible = true
        // The immediate path snaps the weight to 1 or 0 and settles right away, which removes the
        // host if a detach is pending.
        if (!animate || !isLaidOut) {
            host.isAnimating = false
            host.applyVisibility(isVisible, animate = false)
            val params = host.layoutParams as LayoutParams
            params.weight = if (isVisible) 1f else 0f
            clearChildMargins()
            requestLayout()
            settleMotionHost(host)
            return
        }
        // The animated path only marks the host; the flush works out the actual change.
        host.isAnimating = true
        scheduleGroupAnimation()
    }

    private fun scheduleGroupAnimation() {
        // Изменения layout объединяются в один post на следующий кадр анимации.
        animator?.cancel()
        animator = null
        animationPending = true
        removeCallbacks(startAnimationRunnable)
        postOnAnimation(startAnimationRunnable)
        // Requesting layout lets onMeasure flush the transition before the frame callback does.
        requestLayout()
    }

    private val startAnimationRunnable = Runnable {
        flushPendingAnimation()
    }

    private fun flushPendingAnimation() {
        // Each schedule is flushed only once, by whichever of onMeasure or the runnable comes
        // first.
        if (!animationPending) return
        animationPending = false
        removeCallbacks(startAnimationRunnable)
        val hosts = children.filterIsInstance<CellButtonMotionHost>().toList()
        if (hosts.isEmpty()) return

        // Start values are snapshotted before any change, so interpolation runs from the current
        // state to the targets.
        val startWeights = hosts.associateWith { host ->
            (host.layoutParams as LayoutParams).weight
        }
        val startFlexibilities = hosts.associateWith { host -> host.currentWidth }
        animator?.cancel()

        fun settleHosts() {
            hosts.forEach(::settleMotionHost)
        }

        // Each host is classified as Enter, Exit, Resize or Keep from its target and start values.
        val changes = hosts.map { host ->
            computeItemChange(
                item = host,
                startWeight = startWeights.getValue(host),
                startFlexibility = startFlexibilities.getValue(host),
            )
        }
        val plan = PhotonButtonGroupTransitions.planFor(changes)
        // With no plan, hosts are settled at once and their weights are not interpolated.
        if (plan == null) {
            settleHosts()
            return
        }
        // One shared start time is used both for container progress and for the button animations
        // started in applyAnimationPlan.
        val timeMillis = SystemClock.uptimeMillis()
        val durationMillis = plan.geometryDurationMillis
        val delayMillis = plan.geometryDelayMillis
        applyAnimationPlan(
            hosts = hosts,
            startWeights = startWeights,
            timeMillis = timeMillis,
            plan = plan,
        )
        val interpolator = plan.geometryCurve.cubicToInterpolator()

        // This value is sampled once, when the transition starts.
        val areAnimatorsEnabled = ValueAnimator.areAnimatorsEnabled()
        val containerAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis
            // Progress comes from the clock and not from the animator's fraction, so repeating
            // keeps updates coming through the delay.
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                // Аниматор повторяется бесконечно и останавливается вручную, когда прогресс достигает 1.
                val isPostDelay = SystemClock.uptimeMillis() - timeMillis - delayMillis
                val progress = when {
                    // With animators disabled, the first update jumps straight to the end state.
                    !areAnimatorsEnabled -> 1f
                    else -> (isPostDelay / durationMillis.toFloat()).coerceIn(0f, 1f)
                }
                val eased = interpolator.getInterpolation(progress)
                hosts.forEach { host ->
                    val params = host.layoutParams as LayoutParams
                    val fromWeight = startWeights.getValue(host)
                    // Targets are read on every update and not snapshotted.
                    val targetWeight = if (host.isTargetVisible) 1f else 0f
                    // For example, moving from 0 to 1 with eased progress 0.25 gives a weight of
                    // 0.25.
                    params.weight = fromWeight + (targetWeight - fromWeight) * eased
                    val fromFlexibility = startFlexibilities.getValue(host)
                    val targetFlexibility = flexibilityOf(host.sizing)
                    host.currentWidth = fromFlexibility +
                        (targetFlexibility - fromFlexibility) * eased
                }
                clearChildMargins()
                if (progress >= 1f) {
                    // The field is cleared before cancelling so that it never refers to a stopped
                    // animator. settleHosts then performs any pending removals.
                    animator = null
                    animation.cancel()
                    settleHosts()
                }
                requestLayout()
            }
        }
        animator = containerAnimator
        containerAnimator.start()
    }

    private fun animateButtons(
        timeMillis: Long,
        except: View? = null,
        containerDelayMillis: Long? = null,
        containerAnimates: Boolean = true,
    ) {
        children.filterIsInstance<CellButtonMotionHost>().forEach { host ->
            val button = host.button as? VkButton
            if (button == null || button === except) return@forEach
            button.animateFromParent(
                timeMillis,
                containerDelayMillis,
                containerAnimates,
            )
        }
    }

    private fun layoutItems(width: Int, height: Int) {
        val items = collectItemStates()
        // Each item's gap before it is scaled by its fraction, so gaps fade in and out together
        // with the items.
        val growthFractions = cumulativeFractions(items.map { it.weight })
        val contentWidth = (
            width -
                paddingLeft -
                paddingRight
            ).coerceAtLeast(0)
        // For example, weights [1, 1, 1] give fractions [0, 1, 1], so with itemSpacing 8 the gaps
        // use 16px, and with width 300 and no padding 284px are shared.
        val spacingTotal = growthFractions.sum() * itemSpacing
        val childWidths = distributeWidths(
            items = items,
            availableWidth = (contentWidth - spacingTotal).coerceAtLeast(0f),
        )
        var accumulatedWidth = 0f
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val left = accumulatedWidth + growthFractions[index] * itemSpacing
            // A single child takes index 0 and is start-aligned. Alignment matters when the
            // measured width differs from the slot, for example for an exiting host that keeps its
            // last width while its slot shrinks.
            val alignment = when (index) {
                0 -> 0f
                childCount - 1 -> 1f
                else -> 0.5f
            }
            val startOffset = left + (childWidths[index] - child.measuredWidth) * alignment
            val visibleLeft = startOffset.roundToInt()
            val visibleRight = (startOffset + child.measuredWidth).roundToInt()
            // Offsets are computed from the start edge and mirrored for RTL.
            val childLeft = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                width - paddingRight - visibleRight
            } else {
                paddingLeft + visibleLeft
            }
            val topPadding = paddingTop + (height - paddingTop - paddingBottom - child.measuredHeight) / 2
            child.layout(
                childLeft,
                topPadding,
                childLeft + child.measuredWidth,
                topPadding + child.measuredHeight,
            )
            // The next slot begins after this slot's width and not after the child's measured
            // right edge.
            accumulatedWidth = left + childWidths[index]
        }
    }

    private fun measureItems(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // suggestedMinimumWidth is a floor on the width taken from the spec.
        val width = MeasureSpec.getSize(widthMeasureSpec)
            .coerceAtLeast(suggestedMinimumWidth)
        val states = collectItemStates()
        val growthFractions = cumulativeFractions(states.map { it.weight })
        val contentWidth = (width - paddingLeft - paddingRight).coerceAtLeast(0).toFloat()
        // These widths use the current, possibly mid-transition, weights.
        val activeWidths = distributeWidths(
            items = states,
            availableWidth = (contentWidth - growthFractions.sum() * itemSpacing).coerceAtLeast(0f),
        )
        // The projected widths are what each item would get once every transition has finished.
        val projectedStates = states.mapIndexed { index, state ->
            val child = getChildAt(index) as CellButtonMotionHost
            state.copy(
                weight = if (child.isTargetVisible) 1f else 0f,
                flexibility = flexibilityOf(child.sizing),
            )
        }
        val projectedFractions = cumulativeFractions(projectedStates.map { it.weight })
        val projectedWidths = distributeWidths(
            items = projectedStates,
            availableWidth = (contentWidth - projectedFractions.sum() * itemSpacing).coerceAtLeast(0f),
        )
        var maxChildHeight = 0
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val params = child.layoutParams as LayoutParams
            val host = child as CellButtonMotionHost
            // Items below full weight are measured at a stable width: an entering host at its
            // final projected width, and an exiting host at the last width recorded while it was
            // visible. This keeps content from reflowing as the slot changes.
            val targetWidth = if (states[index].weight < 1f) {
                if (host.isTargetVisible) projectedWidths[index] else host.weightedWidth
            } else {
                activeWidths[index]
            }
            val visibleWidth = targetWidth.roundToInt().coerceAtLeast(0)
            // Only hosts with a visible target update the remembered width used later for their
            // exit.
            if (host.isTargetVisible) host.weightedWidth = targetWidth
            val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(visibleWidth, MeasureSpec.EXACTLY)
            val childHeightMeasureSpec = getChildMeasureSpec(
                heightMeasureSpec,
                paddingTop + paddingBottom,
                params.height,
            )
            host.measure(childWidthMeasureSpec, childHeightMeasureSpec)
            maxChildHeight = maxOf(maxChildHeight, host.measuredHeight)
        }
        // The height is the tallest host plus vertical padding.
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(maxChildHeight + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    private fun cumulativeFractions(weights: List<Float>): List<Float> {
        val consumedWeight = MutableList(weights.size) { 0f }
        var previousTotal = 0f
        for (index in weights.indices) {
            // fraction[i] = min(sum of earlier weights, 1) x min(w[i], 1), so an item gets a gap
            // only when something precedes it. For weights [0, 1, 0.5] this gives [0, 0, 0.5].
            consumedWeight[index] = previousTotal.coerceAtMost(1f) * weights[index].coerceAtMost(1f)
            previousTotal += weights[index]
        }
        return consumedWeight
    }

    private fun distributeWidths(items: List<CellButtonItemState>, availableWidth: Float): List<Float> {
        // The minimum part shrinks with weight and flexibility: a rigid item (flexibility 0) at
        // weight 1 gets its full minWidth.
        val minimumWidths = items.map { item ->
            item.minWidth * item.weight * (1f - item.flexibility)
        }
        val flexibleWeight = items.map { item ->
            item.weight * item.flexibility
        }.sum()
        // If the minimums exceed the available width, nothing is left to share and the widths
        // overflow the row.
        val remainingWidth = (availableWidth - minimumWidths.sum()).coerceAtLeast(0f)
        // Вес является множителем гибкой ширины: скрывающаяся кнопка не берет долю.
        val flexibleUnitWidth =
            if (flexibleWeight > 0.0001f) remainingWidth / flexibleWeight else 0f
        return items.indices.map { index ->
            val flexiblePartWidth =
                items[index].weight * items[index].flexibility * flexibleUnitWidth
            minimumWidths[index] + flexiblePartWidth
        }
    }

    private fun collectItemStates(): List<CellButtonItemState> =
        (0 until childCount).map { index ->
            val child = getChildAt(index) as CellButtonMotionHost
            val params = child.layoutParams as LayoutParams
            // Минимальная высота кнопки служит минимальной шириной элемента.
            val button = child.button
            val measuredMinimum = when (button) {
                is ConstraintLayout -> maxOf(button.minHeight, button.minimumHeight)
                else -> button.minimumHeight
            }
            CellButtonItemState(
                weight = if (child.visibility == GONE) {
                    0f
                } else {
                    params.weight.coerceIn(0f, 1f)
                },
                flexibility = child.currentWidth.coerceIn(0f, 1f),
                minWidth = (
                    measuredMinimum
                        .takeIf { it > 0 }
                        ?: dpToPxInt(38, context)
                    ).toFloat(),
            )
        }

    private fun clearChildMargins() {
        for (index in 0 until childCount) {
            // Children without LinearLayout params are skipped.
            val params = getChildAt(index).layoutParams as? LayoutParams ?: continue
            params.marginStart = 0
            params.marginEnd = 0
        }
    }

    private fun applyEdgePadding() {
        // The edge padding applies only without motion, and is set on left and right.
        if (isMotionActive) return
        val edgePadding = DimenTokens.dimen12o.toInt()
        // With no children, the padding goes on the container itself.
        if (childCount == 0) {
            setPadding(edgePadding, paddingTop, edgePadding, paddingBottom)
            return
        }
        val firstChild = getChildAt(0)
        // A single child gets padding on both sides; otherwise the first child gets it on the left
        // and the last on the right.
        if (childCount == 1) {
            firstChild.setPadding(edgePadding, firstChild.paddingTop, edgePadding, firstChild.paddingBottom)
            return
        }
        firstChild.setPadding(edgePadding, firstChild.paddingTop, firstChild.paddingRight, firstChild.paddingBottom)
        val lastChild = getChildAt(childCount - 1)
        lastChild.setPadding(lastChild.paddingLeft, lastChild.paddingTop, edgePadding, lastChild.paddingBottom)
    }

    private fun computeItemChange(
        item: CellButtonMotionHost,
        startWeight: Float,
        startFlexibility: Float,
    ): PhotonButtonGroupItemChange = when {
        // Order matters: Enter and Exit take precedence over Resize. For example, a visible host
        // at start weight 0.4 is Enter even if its sizing also changed.
        item.isTargetVisible && (item.isAnimating || startWeight < 1f) -> {
            PhotonButtonGroupItemChange.Enter
        }
        !item.isTargetVisible && (item.isAnimating || startWeight > 0.0001f) -> {
            PhotonButtonGroupItemChange.Exit
        }
        // Resize applies only to visible targets and uses exact float comparison. A hidden item
        // whose sizing changed counts as Keep.
        item.isTargetVisible && startFlexibility != flexibilityOf(item.sizing) -> {
            PhotonButtonGroupItemChange.Resize
        }
        else -> PhotonButtonGroupItemChange.Keep
    }

    private fun applyAnimationPlan(
        hosts: List<CellButtonMotionHost>,
        startWeights: Map<CellButtonMotionHost, Float>,
        timeMillis: Long,
        plan: TransitionPlan,
    ) {
        when (plan.siblingBlur) {
            // Every VkButton's animation follows the container, using the plan's geometry delay.
            PhotonButtonGroupSiblingBlur.FollowsLayout ->
                animateButtons(
                    timeMillis = timeMillis,
                    containerDelayMillis = plan.geometryDelayMillis,
                )

            PhotonButtonGroupSiblingBlur.Resize -> {
                // Only items that stay visible and already had some weight are animated; items
                // entering from weight 0 are excluded.
                val stableGrowingItems = hosts.filter {
                    it.isTargetVisible &&
                        startWeights.getValue(it) > 0.0001f
                }
                stableGrowingItems.forEach { host ->
                    (host.button as? VkButton)?.animateFromParent(
                        timeMillis,
                        plan.geometryDelayMillis,
                    )
                }
            }
        }
        // Анимирующиеся элементы сразу получают целевую видимость.
        hosts.filter { it.isAnimating }.forEach { host ->
            host.isAnimating = false
            // The host's own visibility change starts right away, while the container weights
            // follow the plan's delay in the animator.
            host.applyVisibility(host.isTargetVisible)
        }
    }

    private fun settleMotionHost(host: CellButtonMotionHost) {
        // A visible target is simply made VISIBLE.
        if (host.isTargetVisible) {
            host.isVisible = true
            return
        }
        if (!host.isDetachPending) {
            // A host that is hidden but kept becomes INVISIBLE, so it still takes part in
            // measuring at weight 0.
            host.visibility = INVISIBLE
            return
        }
        // A pending detach ends here, with the host actually removed. Like other internal child
        // changes, this is wrapped in isUpdatingChildren.
        isUpdatingChildren = true
        try {
            super.removeView(host)
        } finally {
            isUpdatingChildren = false
        }
    }

    /**
     * This is recomputed on every read and never cached; the children are rewrapped or unwrapped
     * only in updateLayoutMode.
     */
    private val isMotionActive: Boolean
        get() = motion != CellButtonGroupMotion.None &&
            LegoScreenGate.isLegoVisible(context) &&
            CurrentDesignEffects.effects.isMotionEnabled

    private fun findHost(view: View): CellButtonMotionHost? {
        // A direct host child is returned at once; otherwise each host is checked against the
        // view, its button and its descendants.
        if (view is CellButtonMotionHost && view.parent === this) return view
        return children
            .filterIsInstance<CellButtonMotionHost>()
            .firstOrNull { host ->
                host === view ||
                    host.button === view ||
                    view.isDescendantOf(host)
            }
    }

    private fun View.isDescendantOf(parent: ViewGroup): Boolean {
        // The walk starts at the view's parent, so the view itself is not counted; findHost covers
        // that case by comparing it with the host.
        return generateSequence(this.parent) { it.parent }.any { it === parent }
    }

    /**
     * While this is true, the addView and removeView overrides pass straight through to
     * LinearLayout.
     */
    private var isUpdatingChildren: Boolean = false
    /**
     * This is set by scheduleGroupAnimation and cleared by a flush, by detaching from the window
     * or by a mode change.
     */
    private var animationPending: Boolean = false
    private var resumeAnimationOnAttach: Boolean = false
    /**
     * This holds the one running container animator and is nulled when it finishes or is
     * cancelled.
     */
    private var animator: ValueAnimator? = null

    private companion object
}
