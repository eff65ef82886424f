/*
 * Animates a button's loading, mode, press, click and width changes, and cross-fades from a bitmap
 * of its previous content to the new content. Events call timestamped setters on loadingState,
 * then startAnimationIfNeeded runs frameAnimator. Each tick advances loadingState and applies the
 * resulting frame: to backgroundRenderer, and to the alpha and offset fields or the child alpha
 * and layer settings that the draw path reads. Measure and layout share measurePending,
 * lastMeasuredWidth and widthMeasurer with the animation, so a captured snapshot can grow or
 * shrink into the newly measured width. Detaching cancels the animator and resets every piece of
 * motion state, and attaching restarts the loading renderer.
 */
package com.vk.core.view.components.button

import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toDrawable
import androidx.core.graphics.withTranslation
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.children
import com.vk.core.extensions.setVisible
import com.vk.core.view.components.button.animation.PhotonButtonLoadingRenderer
import com.vk.design.tiers.CurrentDesignEffects
import lego.screen.LegoScreenGate
import motion.ButtonAnimator
import app.button.animation.ButtonRenderNodes
import app.button.animation.ClickDispatch
import app.button.animation.ClickTracker
import app.button.animation.LayerDrawPlan
import app.button.animation.LoadingAccessibilityState
import app.button.animation.LoadingRendererTracker
import app.button.animation.ModeChangeChecker
import app.button.animation.PhotonButtonMotionFrame
import app.button.animation.WidthAnimationState
import app.button.animation.WrapContentWidthChecker
import motion.canUseMotionLayer
import app.button.animation.needsLayer
import motion.resolveMotionAppearance
import motion.runMotionSequence

/**
 * Per-button motion runtime: the owning VkButton forwards its measure, layout, draw, click,
 * pressed-state and attach events here, and backgroundRenderer draws and animates the material
 * behind the content.
 */
internal class ViewButtonMotionRuntime(
    private val button: VkButton,
    private val backgroundRenderer: ButtonBackgroundController,
) {

    /**
     * Paint reused as the software-layer paint that carries a BlurMaskFilter for children below
     * API S; clearVisualState resets it to antialiased and opaque.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Recomputed in refreshLoadingRenderer; the accessibility delegate reads isIndeterminate from
     * it.
     */
    private var materialState = LoadingAccessibilityState.from(
        isLoading = false,
        usePhoton = false
    )
    /**
     * Set only on API S and above in applyFrame; together with the canvas and size it decides,
     * through canUseMotionLayer, whether drawWithTransition records render nodes.
     */
    private var needsLayerRender = false
    /**
     * Created lazily on the first layered draw and reused afterwards; clearVisualState discards
     * its contents but keeps the instance.
     */
    private var offscreenLayer: ButtonRenderNodes? = null
    /**
     * Alpha of the old snapshot (source) in the layered path; 0 means the snapshot is invisible.
     */
    private var contentAlpha = 0f
    /**
     * Alpha of the live content (target) in the layered path, and the layer alpha used when a
     * capture happens mid-transition.
     */
    private var layerAlpha = 1f
    /**
     * Translation passed to drawLayers; applyFrame fills it, and offsetY, from the frame's source
     * and target content blur values converted to pixels.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * True once applyFrame has changed child alpha or effects; clearVisualState restores the
     * children only when it is set.
     */
    private var snapshotActive = false
    /**
     * Bitmap of the content as it looked before a mode or layout change; it is drawn centered in
     * the button, so a size change leaves it in the middle.
     */
    private var snapshotDrawable: BitmapDrawable? = null
    /**
     * Width at which the content was last measured; layoutChildren shifts children by half the gap
     * between it and the final button width.
     */
    private var lastMeasuredWidth: Int? = null
    /**
     * True from a content capture until the next layout; it makes onMeasureContent start a width
     * animation and stops onLayoutChanged from capturing again mid-change.
     */
    private var measurePending = false
    private var userClickListener: View.OnClickListener? = null
    private val widthMeasurer = WidthAnimationState()
    private val clickTracker = ClickTracker()
    private val photonRenderState = LoadingRendererTracker()
    private val loadingState = ButtonAnimator(
        baseSize = VkButton.Size.Medium,
        baseMode = VkButton.Mode.Primary,
        baseAppearance = VkButton.Appearance.Accent
    )
    /**
     * Serves only as a per-frame tick: it lasts 16 ms and repeats without end, while the real
     * timing comes from uptimeMillis passed to advance. updateFrameLoop cancels it once
     * loadingState has no pending work.
     */
    private val frameAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 16L
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            loadingState.advance(SystemClock.uptimeMillis())
            updateFrameLoop()
        }
    }
    /**
     * Starts the click motion first, then forwards to the user's listener with the button as the
     * view. Every click is reported to the tracker as successful.
     */
    private val clickDelegate = View.OnClickListener { _ ->
        dispatchClick(clickTracker.beginClick(), wasSuccessful = true)
        userClickListener?.onClick(button)
    }

    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            // The blur deferred while detached is applied once; consumeBlurDeferred is expected to
            // clear the flag.
            if (backgroundRenderer.consumeBlurDeferred()) {
                button.applyDeferredBlur()
            }
            clickTracker.reset()
            photonRenderState.reset()
            // restartPhoton forces setLoading(true) again even if the renderer is still Photon
            // after the tracker reset, so a loading button animates again after reattach.
            refreshLoadingRenderer(restartPhoton = true)
            startAnimationIfNeeded()
        }

        // Resets everything, so a later attach starts from defaults: no snapshot, no pending
        // measure, and a null lastMeasuredWidth, which disables the centering offset in
        // layoutChildren.
        override fun onViewDetachedFromWindow(view: View) {
            frameAnimator.cancel()
            clickTracker.reset()
            photonRenderState.reset()
            loadingState.reset(button.mode)
            backgroundRenderer.reset()
            clearVisualState()
            widthMeasurer.reset()
            lastMeasuredWidth = null
            measurePending = false
        }
    }

    /**
     * After the default initialization, passes the ProgressBar class name to info.q0, but only
     * while materialState is indeterminate.
     */
    private val accessibilityDelegate = object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            if (materialState.isIndeterminate) {
                info.q0(ProgressBar::class.java.name)
            }
        }
    }

    /**
     * Returns true only when the change will be animated. That needs an attached, laid-out button,
     * approval from ModeChangeChecker, and Photon support for both modes. A non-animated change of
     * mode either switches at once, clearing all visuals when the lego screen is visible, or only
     * resets loadingState to the target mode. The same mode that cannot animate does nothing and
     * returns false.
     */
    fun beginModeChange(previousMode: VkButton.Mode, targetMode: VkButton.Mode): Boolean {
        val canAnimate = ModeChangeChecker.canAnimateModeChange(
            isAttached = button.isAttachedToWindow,
            isLaidOut = button.isLaidOut,
            previousMode = previousMode,
            targetMode = targetMode
        ) && supportsPhoton(previousMode) && supportsPhoton(targetMode)
        if (canAnimate) {
            // Set before the sequence, so the measure that follows the mode change records the new
            // width and animates from the current one.
            measurePending = true
            // runMotionSequence receives three callbacks: capture the content, retain the
            // background material, and apply the target mode to loadingState with the current
            // time.
            runMotionSequence(
                captureContent = ::capturePreviousContent,
                captureBackground = backgroundRenderer::retainCurrentMaterial,
                applyMode = {
                    loadingState.setMode(
                        mode = targetMode,
                        nowMs = SystemClock.uptimeMillis()
                    )
                }
            )
        } else if (previousMode != targetMode) {
            if (LegoScreenGate.isLegoVisible(button.context)) {
                switchModeImmediately(targetMode)
            } else {
                loadingState.reset(targetMode)
            }
        }

        return canAnimate
    }

    /**
     * Renders every visible child at its left/top into a bitmap the size of the button. On API S
     * and above, an existing snapshot is drawn first at contentAlpha and the children are drawn
     * inside a layer at layerAlpha, so a capture taken mid-transition keeps the blend on screen.
     * Below S, the children are drawn first and the old snapshot goes on top. A zero width or
     * height clears the snapshot instead, because a bitmap needs positive dimensions.
     */
    private fun capturePreviousContent() {
        if (button.width <= 0 || button.height <= 0) {
            clearSnapshot()
            return
        }

        // Kept before clearSnapshot runs, because the old snapshot is composited into the new
        // bitmap.
        val previousSnapshot = snapshotDrawable
        val bitmap = createBitmap(button.width, button.height)
        val canvas = Canvas(bitmap)
        val renderContent = {
            button.children.forEach { child ->
                if (child.visibility == View.VISIBLE) {
                    canvas.withTranslation(
                        x = child.left.toFloat(),
                        y = child.top.toFloat()
                    ) {
                        child.draw(this)
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            previousSnapshot?.let { snapshot ->
                snapshot.alpha = (contentAlpha * 255f).toInt()
                drawSnapshot(canvas, snapshot)
            }
            canvas.saveLayerAlpha(
                0f,
                0f,
                button.width.toFloat(),
                button.height.toFloat(),
                (layerAlpha * 255f).toInt()
            ).let { layerId ->
                renderContent()
                canvas.restoreToCount(layerId)
            }
        } else {
            renderContent()
            previousSnapshot?.let { drawSnapshot(canvas, it) }
        }

        clearSnapshot()
        val background = bitmap.toDrawable(button.resources)
        // Bounds start at the full button size, so drawSnapshot applies no offset until the
        // button's size changes.
        background.bounds = Rect(0, 0, button.width, button.height)
        snapshotDrawable = background
    }

    /**
     * Returns the runtime to its idle look: no snapshot, direct drawing, an invisible source and
     * opaque target, no offset, and children with full alpha and no effect or layer.
     */
    private fun clearVisualState() {
        clearSnapshot()
        needsLayerRender = false
        offscreenLayer?.discardAll()
        contentAlpha = 0f
        layerAlpha = 1f
        offsetX = 0f
        offsetY = 0f
        if (snapshotActive) {
            snapshotActive = false
            paint.reset()
            paint.isAntiAlias = true
            paint.alpha = 255
            button.children.forEach { child ->
                child.alpha = 1f
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    child.setRenderEffect(null)
                } else {
                    child.setLayerType(View.LAYER_TYPE_NONE, null)
                }
            }
        }
    }

    private fun clearSnapshot() {
        snapshotDrawable = null
    }

    /**
     * The snapshot is dropped only when a measure is pending and no motion is running; during
     * active motion it is kept so the cross-fade can finish.
     */
    private fun clearSnapshotWhenIdle() {
        if (measurePending && !loadingState.isActive) {
            clearSnapshot()
        }
    }

    /**
     * A disabled, tinted button draws both content and material into one layer at disabledAlpha,
     * so they fade as a single image without overlapping alphas stacking up. The finally block
     * restores the canvas even if drawing throws. In both branches the material is drawn after the
     * content, so it sits on top.
     */
    fun drawWithContent(canvas: Canvas, drawContent: (Canvas) -> Unit) {
        if (!button.isEnabled && backgroundRenderer.isTinted) {
            val layerId = canvas.saveLayerAlpha(
                0f,
                0f,
                button.width.toFloat(),
                button.height.toFloat(),
                disabledAlpha()
            )
            try {
                drawWithTransition(canvas, drawContent)
                backgroundRenderer.drawMaterial(canvas)
            } finally {
                canvas.restoreToCount(layerId)
            }
        } else {
            drawWithTransition(canvas, drawContent)
            backgroundRenderer.drawMaterial(canvas)
        }
    }

    /**
     * In the fallback path the content is drawn directly, and only below API S is the snapshot
     * drawn over it, with the alpha and blur set in applyFrame. In the layered path the snapshot
     * is recorded into the retained node, or an earlier one is discarded when there is none. The
     * content is recorded into the target node, and drawLayers composites them with contentAlpha
     * as the source alpha, layerAlpha as the target alpha, and the offsets.
     */
    private fun drawWithTransition(canvas: Canvas, drawContent: (Canvas) -> Unit) {
        val sdkInt = Build.VERSION.SDK_INT
        if (
            !canUseMotionLayer(
                sdkInt = sdkInt,
                needsLayerRender = needsLayerRender,
                canvasIsHardwareAccelerated = canvas.isHardwareAccelerated,
                width = button.width,
                height = button.height
            )
        ) {
            drawContent(canvas)
            if (sdkInt < Build.VERSION_CODES.S) {
                snapshotDrawable?.draw(canvas)
            }
            return
        }

        val layer = offscreenLayer ?: ButtonRenderNodes().also { offscreenLayer = it }
        snapshotDrawable?.let { snapshot ->
            val retainedCanvas = layer.beginRetainedRecording(button.width, button.height)
            try {
                drawSnapshot(retainedCanvas, snapshot)
            } finally {
                layer.endRetainedRecording()
            }
        } ?: layer.discardRetained()

        val recordingCanvas = layer.beginTargetRecording(button.width, button.height)
        try {
            drawContent(recordingCanvas)
        } finally {
            layer.endTargetRecording()
        }
        layer.drawLayers(
            canvas = canvas,
            sourceAlpha = contentAlpha,
            targetAlpha = layerAlpha,
            translateX = offsetX,
            translateY = offsetY
        )
    }

    /**
     * Centers the drawable in the button. Because a drawable paints at its own bounds, bounds.left
     * and bounds.top are subtracted. Example: a button 200 wide with bounds 0..160 gives x = 20.
     * With bounds already recentred to 20..180 by layoutChildren, x = 20 - 20 = 0, so the shift is
     * not applied twice.
     */
    private fun drawSnapshot(canvas: Canvas, drawable: BitmapDrawable) {
        canvas.withTranslation(
            x = (button.width - drawable.bounds.width()) / 2f - drawable.bounds.left,
            y = (button.height - drawable.bounds.height()) / 2f - drawable.bounds.top
        ) {
            drawable.draw(this)
        }
    }

    /**
     * The tracker decides whether click motion may start by calling the lambda, which needs an
     * enabled button whose mode supports Photon. When it leaves a pendingMotionStartMs, the motion
     * is set from that time rather than from now.
     */
    private fun dispatchClick(clickDispatch: ClickDispatch, wasSuccessful: Boolean) {
        clickTracker.completeClick(
            dispatch = clickDispatch,
            wasSuccessful = wasSuccessful,
            nowMs = SystemClock.uptimeMillis(),
            canStartClickMotion = {
                button.isEnabled && supportsPhoton(button.mode)
            }
        )
        clickTracker.pendingMotionStartMs?.let { uptimeMillis ->
            loadingState.setMotion(
                motion = button.motion,
                nowMs = uptimeMillis
            )
            startAnimationIfNeeded()
        }
    }

    /**
     * True when widthMeasurer treats the spec as exact, layoutParams are WRAP_CONTENT, the loading
     * width lock does not apply, and the mode supports Photon. In that case the parent's exact
     * width is taken as the animated width, and the content is measured separately.
     */
    private fun shouldWrapContent(widthMeasureSpec: Int, lockedWidth: Int?, isIconOnly: Boolean): Boolean {
        val isExactSpec = widthMeasurer.isExactSpec(
            specMode = View.MeasureSpec.getMode(widthMeasureSpec),
            specSize = View.MeasureSpec.getSize(widthMeasureSpec)
        )
        val wrapsContentWidth = button.layoutParams != null && button.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT

        return isExactSpec &&
            wrapsContentWidth &&
            !isLockedWidthApplicable(lockedWidth, isIconOnly) &&
            supportsPhoton(button.mode)
    }

    /**
     * Photon motion needs the lego screen visible, motion effects enabled, and a Primary,
     * Secondary or Outline mode; every other mode falls back to immediate switches.
     */
    private fun supportsPhoton(buttonMode: VkButton.Mode): Boolean {
        return LegoScreenGate.isLegoVisible(button.context) &&
            CurrentDesignEffects.effects.isMotionEnabled &&
            (
                buttonMode == VkButton.Mode.Primary ||
                    buttonMode == VkButton.Mode.Secondary ||
                    buttonMode == VkButton.Mode.Outline
                )
    }

    /**
     * The lock applies only while loading, when a width is known, and when the button is not
     * icon-only.
     */
    private fun isLockedWidthApplicable(lockedWidth: Int?, isIconOnly: Boolean): Boolean {
        return button.isLoading && lockedWidth != null && !isIconOnly
    }

    // Children that get the inner spacing applied around measure and layout.
    private fun measurableChildren(progressIndicator: ProgressBar?): Sequence<View> {
        return button.children.filter { child ->
            child !== progressIndicator && child.visibility != View.GONE
        }
    }

    /**
     * Measures the children at AT_MOST of the last settled width, so they take their natural size,
     * but reports the parent's targetWidth for the button. lastMeasuredWidth keeps the content
     * width, so layoutChildren can center the children inside the wider or narrower animated box.
     * The spacing is added only for the measure call and removed in finally, so margins never
     * build up across passes.
     */
    private fun measureWrapContentWidth(
        targetWidth: Int,
        heightMeasureSpec: Int,
        measure: (Int, Int) -> Unit,
        setMeasuredDimension: (Int, Int) -> Unit
    ) {
        val measuredWidth = widthMeasurer.lastWidth
        val spacingChildren = measurableChildren(button.progressIndicator).toList()
        spacingChildren.applyChildSpacing(button.innerSpacing)

        try {
            measure(
                View.MeasureSpec.makeMeasureSpec(
                    measuredWidth,
                    View.MeasureSpec.AT_MOST
                ),
                heightMeasureSpec
            )
        } finally {
            spacingChildren.applyChildSpacing(-button.innerSpacing)
        }
        lastMeasuredWidth = button.measuredWidth
        setMeasuredDimension(targetWidth, button.measuredHeight)
        widthMeasurer.expectedWidth = targetWidth
    }

    /**
     * Measures again at EXACTLY lockedWidth, so a loading button keeps its width while its content
     * changes. A true result tells onMeasureContent to skip width animation for this pass.
     */
    private fun measureWithFixedWidth(
        lockedWidth: Int?,
        isIconOnly: Boolean,
        heightMeasureSpec: Int,
        measure: (Int, Int) -> Unit
    ): Boolean {
        if (lockedWidth != null && isLockedWidthApplicable(lockedWidth, isIconOnly)) {
            measure(
                View.MeasureSpec.makeMeasureSpec(
                    lockedWidth,
                    View.MeasureSpec.EXACTLY
                ),
                heightMeasureSpec
            )
            lastMeasuredWidth = button.measuredWidth
            return true
        } else {
            return false
        }
    }

    private fun resolveAppearance(): VkButton.Appearance {
        return resolveMotionAppearance(
            appearance = button.appearance,
            hasCustomBackground = button.customButtonColors != null || !button.backgroundColorful
        )
    }

    /**
     * Child spacing wraps the layout call exactly as it wraps measure, so positions include the
     * gaps while margins are left unchanged afterwards. Each layout ends the pending measure: the
     * captured width is cleared and the snapshot is dropped if motion is idle.
     */
    fun layoutChildren(layout: () -> Unit) {
        val spacingChildren = measurableChildren(button.progressIndicator).toList()
        spacingChildren.applyChildSpacing(button.innerSpacing)
        try {
            layout()
        } finally {
            spacingChildren.applyChildSpacing(-button.innerSpacing)
        }

        widthMeasurer.clearWidthCaptured()
        clearSnapshotWhenIdle()
        measurePending = false

        // Example: a button laid out 240 wide with content measured at 200 shifts every child
        // right by 20. Content wider than the button gives a negative offset and shifts the
        // children left.
        lastMeasuredWidth?.let { width ->
            val offset = (button.width - width) / 2
            if (offset != 0) {
                button.children.forEach { child ->
                    child.offsetLeftAndRight(offset)
                }
            }
        }

        // Below S the snapshot is drawn straight from its bounds, so they are recentred here.
        // Example: a 160x40 snapshot in a 200x48 button gets left 20 and top 4.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            snapshotDrawable?.let { snapshot ->
                val width = snapshot.bounds.width()
                val height = snapshot.bounds.height()
                val left = (button.width - width) / 2
                val top = (button.height - height) / 2
                snapshot.bounds = Rect(
                    left,
                    top,
                    left + width,
                    top + height
                )
            }
        }
    }

    /**
     * First measures with the parent's spec to get the natural size, then applies the loading
     * width lock if one holds. Otherwise it either settles on the natural width, starts or
     * continues a width animation, or ignores a zero AT_MOST probe. Each settled path records the
     * width in loadingState and widthMeasurer and ends measurePending.
     */
    fun onMeasureContent(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
        lockedWidth: Int?,
        isIconOnly: Boolean,
        measure: (Int, Int) -> Unit,
        setMeasuredDimension: (Int, Int) -> Unit
    ) {
        if (shouldWrapContent(widthMeasureSpec, lockedWidth, isIconOnly)) {
            measureWrapContentWidth(
                targetWidth = View.MeasureSpec.getSize(widthMeasureSpec),
                heightMeasureSpec = heightMeasureSpec,
                measure = measure,
                setMeasuredDimension = setMeasuredDimension
            )
            return
        }

        val measurableChildren = measurableChildren(button.progressIndicator).toList()
        measurableChildren.applyChildSpacing(button.innerSpacing)
        try {
            measure(widthMeasureSpec, heightMeasureSpec)
        } finally {
            measurableChildren.applyChildSpacing(-button.innerSpacing)
        }
        val currentWidth = button.measuredWidth
        val currentHeight = button.measuredHeight
        // Under the lock, the locked measured width becomes the width that loadingState and
        // widthMeasurer remember.
        if (measureWithFixedWidth(lockedWidth, isIconOnly, heightMeasureSpec, measure)) {
            loadingState.setWidthPx(button.measuredWidth)
            widthMeasurer.lastWidth = button.measuredWidth
            measurePending = false
            return
        }
        lastMeasuredWidth = currentWidth

        val exactWidth = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY
        val wrapsContentWidth = button.layoutParams != null && button.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
        val shouldWrapWidth = WrapContentWidthChecker.shouldWrapWidth(
            exactWidth = exactWidth,
            wrapsContentWidth = wrapsContentWidth
        )

        // Without Photon support, or when the width need not wrap, the natural width is adopted at
        // once and no width animation runs.
        if (!supportsPhoton(button.mode) || !shouldWrapWidth) {
            loadingState.setWidthPx(currentWidth)
            widthMeasurer.lastWidth = currentWidth
            clearSnapshotWhenIdle()
            measurePending = false
            return
        }

        // A zero AT_MOST probe only moves the interpolation forward and keeps the natural
        // measurement; measurePending stays set for the real pass.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST &&
            View.MeasureSpec.getSize(widthMeasureSpec) == 0
        ) {
            if (widthMeasurer.isAnimating) {
                widthMeasurer.interpolateWidth(loadingState.frame.widthFraction)
            }
            return
        }

        if (button.isLaidOut && (measurePending || widthMeasurer.isAnimating)) {
            if (measurePending) {
                // recordWidth yields a starting width only when it returns non-null. The animation
                // then starts from the width currently on screen when that is positive, otherwise
                // from the recorded width.
                widthMeasurer.recordWidth(currentWidth)?.let { fromWidth ->
                    loadingState.updateWidth(
                        targetWidth = currentWidth,
                        nowMs = SystemClock.uptimeMillis()
                    )
                    val snapshotWidth = button.width.takeIf { width -> width > 0 }
                    widthMeasurer.startAnimation(
                        from = snapshotWidth ?: fromWidth,
                        to = currentWidth,
                        fraction = loadingState.frame.widthFraction
                    )
                    startAnimationIfNeeded()
                }
            }
            if (widthMeasurer.isAnimating) {
                // The interpolated width is clamped to minWidth and maxWidth and then resolved
                // against the parent spec. Example: with an interpolated 90, minWidth 100 and an
                // AT_MOST 96 spec, the clamp gives 100 and resolveSize gives 96.
                val animatedWidth = widthMeasurer.interpolateWidth(loadingState.frame.widthFraction)
                    .coerceAtLeast(button.minWidth)
                    .coerceAtMost(button.maxWidth)
                setMeasuredDimension(
                    View.resolveSize(animatedWidth, widthMeasureSpec),
                    currentHeight
                )
            }
            // Records the width reported this pass, whether animated or natural.
            widthMeasurer.expectedWidth = button.measuredWidth
            return
        }

        // Steady state: the natural width becomes the settled and expected width.
        loadingState.setWidthPx(currentWidth)
        widthMeasurer.lastWidth = currentWidth
        widthMeasurer.expectedWidth = currentWidth
        clearSnapshotWhenIdle()
        measurePending = false
    }

    /**
     * When the Photon renderer is shown but the material is no longer active, the renderer is
     * refreshed first, which may move loading off Photon. On the lego screen without full motion,
     * every blur radius is zeroed, so only the remaining motion values animate. requestLayout
     * while the width animates makes onMeasureContent read the new widthFraction each frame.
     */
    private fun applyRenderFrame() {
        if (
            photonRenderState.renderer == PhotonButtonLoadingRenderer.Photon &&
            !backgroundRenderer.isMaterialActive()
        ) {
            refreshLoadingRenderer()
        }

        var frame = loadingState.frame
        if (
            LegoScreenGate.isLegoVisible(button.context) &&
            !CurrentDesignEffects.effects.isFullMotion
        ) {
            frame = frame.copy(
                sourceContentBlurDp = 0f,
                targetContentBlurDp = 0f,
                contentBlurDp = 0f,
                activityBlurDp = 0f,
                backgroundBlurDp = 0f,
                glowBlurDp = 0f
            )
        }

        backgroundRenderer.updateFrame(
            frame = frame,
            appearance = resolveAppearance(),
            vivaldiLabels = loadingState.scaleProgress
        )
        applyFrame(frame)

        if (widthMeasurer.isAnimating) {
            button.requestLayout()
        }
        button.invalidate()
    }

    /**
     * Marks the children as touched, then turns the frame into draw settings. The snapshot counts
     * only while loadingState is active; otherwise it is dropped. On API S and above, children are
     * reset and the compositing is left to the layered draw. Below S, the children and the
     * snapshot carry alpha and blur themselves.
     */
    private fun applyFrame(frame: PhotonButtonMotionFrame) {
        snapshotActive = true
        val hasSnapshot = snapshotDrawable != null && loadingState.isActive
        val drawPlan = LayerDrawPlan.from(frame = frame, hasSnapshot = hasSnapshot)
        val density = button.resources.displayMetrics.density
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!hasSnapshot) {
                clearSnapshot()
            }
            button.children.forEach { child ->
                child.alpha = 1f
                child.setRenderEffect(null)
            }
            // Alphas are clamped to 0..1 before they reach the layer draw.
            contentAlpha = drawPlan.sourceContentAlpha.coerceIn(0f, 1f)
            layerAlpha = drawPlan.targetContentAlpha.coerceIn(0f, 1f)
            offsetX = dpToPx(drawPlan.sourceContentBlurDp, density)
            offsetY = dpToPx(drawPlan.targetContentBlurDp, density)
            // needsLayer decides from these values whether drawWithTransition takes the
            // render-node path.
            needsLayerRender = needsLayer(offsetX, offsetY, contentAlpha, drawPlan.targetContentAlpha)
            return
        }
        val blurRadiusPx = dpToPx(frame.contentBlurDp, density)
        snapshotDrawable?.run {
            // Example: a source alpha of 0.4 becomes 102, clamped to 0..255.
            alpha = (drawPlan.sourceContentAlpha * 255).toInt()
                .coerceIn(0, 255)
            paint.maskFilter = blurRadiusPx
                .takeIf { hasSnapshot && it > 0f }
                ?.let { BlurMaskFilter(it, BlurMaskFilter.Blur.NORMAL) }
            if (!hasSnapshot) {
                clearSnapshot()
            }
        }
        // Below S the render-node path is never used.
        needsLayerRender = false
        button.children.forEach { child ->
            child.alpha = drawPlan.targetContentAlpha
            paint.maskFilter = blurRadiusPx.takeIf { it > 0f }
                ?.let { BlurMaskFilter(it, BlurMaskFilter.Blur.NORMAL) }
            // The blur reaches each child as a BlurMaskFilter on a software layer paint; with no
            // blur the layer is removed, and the null paint goes with it.
            child.setLayerType(
                if (blurRadiusPx > 0f) View.LAYER_TYPE_SOFTWARE else View.LAYER_TYPE_NONE,
                if (blurRadiusPx > 0f) paint else null
            )
        }
    }

    /**
     * Once loadingState has no pending work, the animator stops and the visuals and background go
     * back to their idle defaults, which is the look at the end of a motion.
     */
    private fun updateFrameLoop() {
        applyRenderFrame()
        if (!loadingState.hasPendingWork) {
            frameAnimator.cancel()
            backgroundRenderer.reset()
            clearVisualState()
        }
    }

    // Without animations, advance far enough to land on the final state at once.
    private fun renderStaticFrame() {
        // The first advance anchors the pending changes at the current time, so the second advance
        // can carry them to their end.
        val nowMs = SystemClock.uptimeMillis()
        loadingState.advance(nowMs)
        loadingState.advance(nowMs + 10_000L)
        updateFrameLoop()
    }

    /**
     * Runs only while attached and with pending work. A frame is applied at once so the change
     * shows before the first tick, and start is guarded so an animator already running is not
     * restarted. With animations off, it jumps to the final state instead.
     */
    private fun startAnimationIfNeeded() {
        if (button.isAttachedToWindow && loadingState.hasPendingWork) {
            if (ValueAnimator.areAnimatorsEnabled() && CurrentDesignEffects.effects.isMotionEnabled) {
                applyRenderFrame()
                if (!frameAnimator.isStarted) {
                    frameAnimator.start()
                }
            } else {
                renderStaticFrame()
            }
        }
    }

    /**
     * The progress indicator is shown, indeterminate and square, only for the conventional
     * renderer; its width and height both come from progressIndicatorSize.
     */
    private fun updateProgressIndicator(showConventionalProgress: Boolean) {
        button.updateConventionalProgress(showConventionalProgress)

        val progressIndicator = button.progressIndicator ?: return
        progressIndicator.isIndeterminate = showConventionalProgress
        progressIndicator.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO

        val layoutParams = progressIndicator.layoutParams
        layoutParams.width = button.progressIndicatorSize()
        layoutParams.height = layoutParams.width
        progressIndicator.layoutParams = layoutParams
        progressIndicator.setVisible(showConventionalProgress)
    }

    /**
     * The appearance is resolved again at the same time, because it depends on the button's
     * current colors.
     */
    fun setButtonSize(size: VkButton.Size) {
        loadingState.setSizeAndAppearance(
            baseSize = size,
            baseAppearance = resolveAppearance()
        )
    }

    /**
     * Returns the delegate for the view to install, or null to clear the view's listener, while
     * the user's listener is kept for the delegate to call.
     */
    fun wrapClickListener(listener: View.OnClickListener?): View.OnClickListener? {
        userClickListener = listener
        return if (listener != null) clickDelegate else null
    }

    fun animateIfNeeded(shouldAnimate: Boolean) {
        if (shouldAnimate) {
            startAnimationIfNeeded()
        }
    }

    fun attachListeners() {
        button.addOnAttachStateChangeListener(attachStateListener)
        ViewCompat.setAccessibilityDelegate(button, accessibilityDelegate)
        // Forwards loading progress to the enclosing button group, if there is one, as a Long.
        loadingState.setProgressListener { progress ->
            button.findButtonGroup()?.animateFromView(button, progress.toLong())
        }
    }

    /**
     * Captures the current content before a layout change, so the next measure can animate from
     * it. While a capture is already pending, it is not overwritten.
     */
    fun onLayoutChanged(hasChanged: Boolean = true) {
        if (hasChanged &&
            !measurePending &&
            button.isAttachedToWindow &&
            button.isLaidOut &&
            supportsPhoton(button.mode)
        ) {
            measurePending = true
            capturePreviousContent()
        }
    }

    /**
     * Pressed counts only with both the enabled and pressed states and a Photon mode. An unchanged
     * value returns early, so repeated drawable-state refreshes do not restart the press motion.
     */
    fun updatePressedState(state: IntArray) {
        val isPressed = state.contains(android.R.attr.state_enabled) &&
            state.contains(android.R.attr.state_pressed) &&
            supportsPhoton(button.mode)
        if (isPressed == clickTracker.isPressed()) {
            return
        }

        val nowMs = SystemClock.uptimeMillis()
        clickTracker.setPressed(isPressed)
        loadingState.setPressed(
            pressed = isPressed,
            nowMs = nowMs,
            motion = button.motion
        )
        startAnimationIfNeeded()
    }

    /**
     * Needs Photon support and full motion; the animation starts only when loadingState accepts
     * the container start.
     */
    fun onContainerDelay(
        startedAtMillis: Long,
        containerDelayMillis: Long?,
        containerFollowsLayout: Boolean,
    ) {
        if (!supportsPhoton(button.mode) || !CurrentDesignEffects.effects.isFullMotion) {
            return
        }
        if (
            loadingState.startContainer(
                startedAtMs = startedAtMillis,
                nowMs = SystemClock.uptimeMillis(),
                configuredDelayMs = containerDelayMillis,
                isLayoutDelay = containerFollowsLayout
            )
        ) {
            startAnimationIfNeeded()
        }
    }

    /**
     * Asks the tracker which renderer applies now. Leaving Photon animates loading off when the
     * mode supports Photon, and otherwise switches at once. Entering Photon, or a forced restart
     * while on it, animates loading on. The accessibility state and the conventional progress
     * indicator then follow the current renderer.
     */
    fun refreshLoadingRenderer(restartPhoton: Boolean = false) {
        val rendererTransition = photonRenderState.updateRenderer(
            isLoading = button.isLoading,
            shouldUsePhoton = shouldUsePhoton()
        )
        button.updateLoadingContent()
        if (
            rendererTransition.previous == PhotonButtonLoadingRenderer.Photon &&
            rendererTransition.current != PhotonButtonLoadingRenderer.Photon
        ) {
            if (supportsPhoton(button.mode)) {
                loadingState.setLoading(
                    isLoading = false,
                    nowMs = SystemClock.uptimeMillis()
                )
                startAnimationIfNeeded()
            } else {
                switchModeImmediately(button.mode)
            }
        }
        if (
            rendererTransition.current == PhotonButtonLoadingRenderer.Photon &&
            (
                rendererTransition.previous != PhotonButtonLoadingRenderer.Photon ||
                    restartPhoton
                )
        ) {
            loadingState.setLoading(
                isLoading = true,
                nowMs = SystemClock.uptimeMillis()
            )
            startAnimationIfNeeded()
        }

        val usePhoton = rendererTransition.current == PhotonButtonLoadingRenderer.Photon
        val isConventional = rendererTransition.current == PhotonButtonLoadingRenderer.Conventional
        materialState = LoadingAccessibilityState.from(
            isLoading = button.isLoading,
            usePhoton = usePhoton
        )

        updateProgressIndicator(isConventional)
    }

    /**
     * Cancels any running motion and puts loadingState, the background and the visuals straight
     * into the target mode's idle state.
     */
    fun switchModeImmediately(targetMode: VkButton.Mode) {
        if (frameAnimator.isStarted) {
            frameAnimator.cancel()
        }
        loadingState.reset(baseMode = targetMode)
        backgroundRenderer.reset()
        clearVisualState()
    }

    /**
     * Photon loading needs an active material, full motion, and a mode other than Outline.
     */
    fun shouldUsePhoton(): Boolean {
        return backgroundRenderer.isMaterialActive() &&
            CurrentDesignEffects.effects.isFullMotion &&
            button.mode != VkButton.Mode.Outline
    }

    // Adds the gap before every child except the first one.
    private fun List<View>.applyChildSpacing(spacing: Int) {
        // Calling it with a negative spacing undoes an earlier call. Example: with spacing 8 and
        // three children, the second and third gain 8 of leftMargin and later lose it. Children
        // without MarginLayoutParams are skipped.
        forEachIndexed { index, child ->
            if (index > 0) {
                val layoutParams = child.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.leftMargin += spacing
                }
            }
        }
    }

    companion object {
        const val DEFAULT_GAP = 8
    }
}
