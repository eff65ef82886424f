/*
 * Hosts a vertical content column with a button slot and a bottom slot above a full-size blur
 * source, and paints a VkMaterial gradient and blur behind it from the resolved Appearance2. Style
 * changes go through setStyle, which decides whether to recompute the material config and theme,
 * rebuild the blur source or rebind the content-brightness subscription. Brightness results feed
 * back into setStyle to flip Dynamic.inverse. With a scroll tracker and tracking enabled, a
 * non-Static appearance resolves to StaticOverlay once progress is above zero, and the material is
 * interpolated toward it. Window insets set the column's bottom padding, and slots animate through
 * motion wrappers only when material is supported.
 */
package com.vk.core.view.components.bottombar

import android.content.Context
import android.content.ContextWrapper
import android.content.themeResourceId
import android.os.Build
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.vk.core.tool.view.contentbrightness.ContentBrightnessSubscription
import com.vk.core.tool.view.contentbrightness.VkContentBrightness
import com.vk.core.tool.view.contentbrightness.VkContentBrightnessUpdateMode
import com.vk.core.tool.view.contentbrightness.bindContentBrightness
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.util.ScreenUtils3
import com.vk.core.view.components.layout.VkCoordinatorLayout
import com.vk.core.view.components.snackbar.BlurSnackbarHostLayout
import com.vk.design.motion.api.MotionVisibilityState
import com.vk.design.motion.view.LegoMotionVisibilityLayout
import com.vk.design.motion.view.applyVisibility
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignBlurSurface
import com.vk.design.tiers.DesignMotion
import ui.drawables.dpToPxInt
import lego.screen.LegoScreenGate
import motion.MotionDriver
import motion.TransitionSpec
import app.ui.theme5.ThemeColors
import themes.ThemeState
import ui.theme.Releasable
import java.util.concurrent.Executor

/**
 * Sealed, so subclasses must sit in this package and module; isBottomBarDynamic singles out the
 * VkBottomBar subclass. release re-applies any stored content brightness and then refreshes the
 * material and theme.
 */
sealed class VkBottomBarBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Releasable {

    /** How the bar is drawn: translucent over content (optionally forcing icon shadows), solid or themed. */
    sealed interface Appearance {
        data class Translucent(val forceIconShadows: Boolean = false) : Appearance

        class Solid : Appearance {
            /**
             * Solid holds no state, so every instance compares equal and all instances share one
             * hash.
             */
            override fun equals(other: Any?): Boolean = other is Solid
            override fun hashCode(): Int = Solid::class.hashCode()
        }

        data object Themed : Appearance
    }

    /**
     * The appearance model the bar actually resolves. Dynamic follows content brightness through
     * its inverse flag, Static pins a Theme, and StaticOverlay always maps to Theme.Dark and the
     * dense gradient config.
     */
    sealed interface Appearance2 {
        data class Dynamic(
            val inverse: Boolean = false
        ) : Appearance2

        data class Static(
            val theme: Theme = Theme.Auto
        ) : Appearance2

        data object StaticOverlay : Appearance2
    }

    enum class Theme {
        Auto,
        Light,
        Dark
    }

    /**
     * getThemeContext(false) returns the view's own context, so this is the theme source used at
     * construction.
     */
    private val baseContext: Context = getThemeContext(false)
    /**
     * Factory views are built from this wrapper. applyThemeToContext later re-themes it in place,
     * so views created earlier keep the same context object.
     */
    private val themedContext: ContextThemeWrapper = ContextThemeWrapper(context, themeResourceId(baseContext)).apply {
        theme.setTo(baseContext.theme)
    }
    private var style = VkBottomBarStyle()
    internal val contentLayout = LinearLayout(context).apply {
        setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Captured once, before any inset is added, so updatePaddingBottom always adds the inset to
     * this base instead of stacking insets on repeated calls.
     */
    private val contentPaddingBottom = contentLayout.paddingBottom

    /**
     * Starts GONE. Without a motion wrapper, onMeasure shows it only while it has a visible child.
     */
    internal val buttonSlot = LinearLayout(context).apply {
        setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = GONE
        val horizontal = 16.dpToPxInt(context)
        val vertical = 12.dpToPxInt(context)
        setPadding(horizontal, vertical, horizontal, vertical)
    }
    private val bottomSlot = FrameLayout(context).apply {
        setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = GONE
    }
    /**
     * Read once at construction. It gates the motion wrappers, the blur snackbar host, the
     * clipping setup in init and the redraws in onDescendantInvalidated.
     */
    private val materialSupported = LegoScreenGate.isLegoVisible(context)
    private var hasBottomContent = false
    private var buttonSlotVisible = false
    /**
     * Null when material is unsupported; the slot's own visibility is then toggled directly.
     */
    private val buttonSlotMotion = createSlotLayout(buttonSlot)
    /**
     * The controller reads this through a lambda, so each request sees the value current at that
     * moment.
     */
    private var slotMotion: TransitionSpec = BottomBarMotionPresets.defaultOwnership
    private val bottomSlotMotion = createSlotLayout(bottomSlot)
    private val visibilityController = buttonSlotMotion?.let { BottomBarMotionController(this, it) { slotMotion } }
    private var bottomContentVisible = false
    private var initialized = true

    /**
     * Holds the last Dynamic appearance passed to setStyle. It is the start state of the scroll
     * transition and the resolved appearance at zero scroll progress.
     */
    private var fallbackDynamicAppearance: Appearance2.Dynamic = Appearance2.Dynamic()
    private var blurView: VkBlurContentView? = null
    private var calculationExecutor: Executor? = null
    private var blurSubscription: ContentBrightnessSubscription? = null
    /**
     * The view that the live subscription is bound to, so updateBlurSubscription can skip
     * rebinding the same view.
     */
    private var attachedBlurView: VkBlurContentView? = null
    private var contentBrightness: VkContentBrightness? = null
    /**
     * True while setStyle runs on the bar's own behalf to change Dynamic.inverse, so that change
     * does not clear contentBrightness.
     */
    private var updatingStyle = false

    private var navigationBarInsetEnabled = true
    private var insetsVisible = false
    /**
     * Null until setBottomVisible is called. After that, onMeasure stops deriving the button
     * slot's visibility from its children.
     */
    private var pendingVisible: Boolean? = null

    private var lastAppearance: Appearance2? = null
    private var navigationBarInset = 0
    private var scrollOffsetTracker: MotionDriver? = null
    private var scrollTrackingEnabled = false
    private var materialOverrideActive = false

    /**
     * The gradient is picked from whether the context is dark at construction. applyMaterialConfig
     * replaces the target config later.
     */
    private val material = VkMaterial(
        this,
        if (ThemeColors.isContextDark(context) == true) {
            BottomBarMaterials.darkGradientConfig
        } else {
            BottomBarMaterials.lightGradientConfig
        }
    ).apply {
        blurSurface = DesignBlurSurface.BAR
    }
    private val blurOverlay = View(context).apply {
        background = material
    }
    /**
     * Added as the first child in init, so it draws under the content. It hosts the overlay that
     * paints the material and hides that subtree from accessibility.
     */
    private val materialBlurSource = VkBlurContentView(context).apply {
        setBlurBackgroundColor(android.graphics.Color.TRANSPARENT)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        addView(blurOverlay)
    }
    /**
     * Its callback re-evaluates the blur source, because updateBlurSource also checks
     * materialVisibility.enabled.
     */
    private val materialVisibility = MaterialLayerBlurController(this, blurOverlay) {
        updateBlurSource()
    }
    /**
     * On each tracker update it re-applies the material and updates the theme only if the resolved
     * appearance changed.
     */
    private val scrollListener = MotionDriver.MotionListener {
        refreshAppearance()
    }
    /**
     * Registered with ScreenUtils3 on attach and removed on detach.
     */
    private val insetsListener = object : ScreenUtils3.Observer {}

    protected val isMaterialSupportedValue: Boolean
        get() = materialSupported

    val isMaterialOverrideActive: Boolean
        get() = materialOverrideActive

    /**
     * Receives every config handed to the material, including the scroll-transition target with
     * the material's current extension sizes.
     */
    protected open fun onMaterialConfigApplied(config: VkMaterial.Config) = Unit

    /** Hook for subclasses while they build their content layout. */
    protected fun setupContent() = Unit

    /** Hook for subclasses once their snackbar slot is created. */
    protected fun setupSnackbarSlot() = Unit

    /** Hook for subclasses once their button slot is configured. */
    protected fun setupButtonSlot() = Unit

    /**
     * Called from updateAppearance with the theme derived from the resolved appearance.
     */
    protected open fun onThemeApplied(theme: Theme) = Unit

    /**
     * Views added here are re-prepared by ThemeColors.prepareView each time the themed context
     * changes. Nothing filters duplicates, so a view added twice is prepared twice.
     */
    fun addBottomView(root: View) {
        bottomViews.add(root)
    }

    /**
     * Without a motion host, the slot is rebuilt at once and hidden when there is no view. With a
     * host and a null factory, the slot animates out and keeps its old children until the Hidden
     * state is reached. With a factory, content is swapped at once and the slot animates to match
     * the new view's visibility.
     */
    protected fun replaceSlotContent(
        host: LegoMotionVisibilityLayout?,
        slot: FrameLayout,
        factory: BottomBarItemFactory?,
        params: FrameLayout.LayoutParams? = null
    ): View? {
        if (host == null) {
            slot.removeAllViews()
            val view = factory?.let(::createView)
            if (view != null) {
                slot.addChild(view, params)
            }
            slot.visibility = if (view == null) GONE else VISIBLE
            return view
        }
        if (factory == null) {
            animateSlotVisibility(host, false, onSettled = { state ->
                if (state == MotionVisibilityState.Hidden) {
                    // Clearing only once fully Hidden leaves the old content visible during the
                    // hide animation; a show that interrupts it keeps the views.
                    slot.removeAllViews()
                }
            })
            return null
        }
        val view = createView(factory)
        slot.removeAllViews()
        slot.addChild(view, params)
        animateSlotVisibility(host, view.visibility == VISIBLE)
        return view
    }

    /**
     * The material config is applied first, then the theme and onThemeApplied are updated from the
     * resolved appearance.
     */
    protected fun refreshSlots() {
        applyMaterialConfig()
        updateAppearance()
    }

    fun setBottomContent(factory: BottomBarItemFactory?): View? {
        // Gates onMeasure's automatic show and hide of the bottom slot, which applies only while
        // content was set.
        hasBottomContent = factory != null
        val view = replaceSlotContent(bottomSlotMotion, bottomSlot, factory)
        bottomContentVisible = view?.visibility == VISIBLE
        return view
    }

    protected fun animateSlotVisibility(
        host: LegoMotionVisibilityLayout,
        visible: Boolean,
        animate: Boolean = true,
        motion: TransitionSpec = BottomBarMotionPresets.defaultOwnership,
        onSettled: ((MotionVisibilityState) -> Unit)? = null
    ) {
        // Animation runs only when it was requested and the view is attached and laid out;
        // otherwise the state jumps straight to its end.
        host.applyVisibility(visible, motion, animate && isAttachedToWindow && isLaidOut, onSettled)
    }

    private fun setButtonSlotMotionVisible(
        visible: Boolean,
        animate: Boolean,
        onSettled: ((MotionVisibilityState) -> Unit)? = null
    ) {
        val slot = buttonSlotMotion ?: return
        // When the controller accepts an animated show it owns the request, so nothing else runs.
        // Hides, instant shows and rejected shows finish the request and apply visibility directly
        // with slotMotion.
        if (visible && animate && visibilityController?.requestShow(onSettled) == true) {
            return
        }
        visibilityController?.finishRequest(visible)
        animateSlotVisibility(slot, visible, animate, slotMotion, onSettled)
    }

    override fun release() {
        contentBrightness?.also(::applyContentBrightness)
        refreshSlots()
    }

    protected fun setBottomVisible(
        visible: Boolean,
        animate: Boolean,
        onSettled: ((MotionVisibilityState) -> Unit)?
    ) {
        // Without a wrapper there is nothing to animate, so the final state is reported at once
        // and no view is changed.
        if (buttonSlotMotion == null) {
            onSettled?.invoke(if (visible) MotionVisibilityState.Visible else MotionVisibilityState.Hidden)
            return
        }
        // Recording an explicit request stops onMeasure's child-driven visibility for the button
        // slot.
        pendingVisible = visible
        setButtonSlotMotionVisible(visible, animate, onSettled)
    }

    fun setContentBrightness(brightness: VkContentBrightness) {
        // Stored so release can re-apply it. applyContentBrightness acts only for a Dynamic
        // appearance.
        contentBrightness = brightness
        applyContentBrightness(brightness)
    }

    protected fun getBottomSlot(): FrameLayout = bottomSlot

    /**
     * The wrapper when one exists, so layout math works on the view that actually moves.
     */
    protected fun getBottomSlotContainer(): View = bottomSlotMotion ?: bottomSlot

    protected fun getButtonSlot(): LinearLayout = buttonSlot

    protected fun getButtonSlotContainer(): View = buttonSlotMotion ?: buttonSlot

    protected fun getContentLayout(): LinearLayout = contentLayout

    fun getMaterialBlurSource(): VkBlurContentView = materialBlurSource

    /**
     * Static is always returned as set. For other styles with tracking on and a tracker, for
     * example, progress 0.3 gives StaticOverlay and progress 0 gives fallbackDynamicAppearance,
     * whatever the current non-Static style is.
     */
    internal fun getResolvedAppearance(): Appearance2 {
        val tracker = scrollOffsetTracker
        val current = style.appearance
        return if (scrollTrackingEnabled && tracker != null && current !is Appearance2.Static) {
            if (tracker.progress > 0f) Appearance2.StaticOverlay else fallbackDynamicAppearance
        } else {
            current
        }
    }

    fun getStyle(): VkBottomBarStyle = style

    internal fun getThemedContext(): ContextThemeWrapper = themedContext

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The controller observer and scroll listener are attached before refreshAppearance, so
        // the first refresh uses the tracker's current progress.
        visibilityController?.attachObserver()
        scrollOffsetTracker?.addListener(scrollListener)
        refreshAppearance()
        ScreenUtils3.addObserver(insetsListener)
        // The ScreenUtils3 value is used only when no root insets are available yet.
        setInsetsVisible(isNavigationBarVisible(ScreenUtils3.isInsetVisible()))
    }

    override fun onDescendantInvalidated(child: View, target: View) {
        super.onDescendantInvalidated(child, target)
        // On API 33 and later, with blur enabled and the material layer enabled, any descendant
        // change redraws the bar and overlay. materialBlurSource is excluded because invalidating
        // the overlay reports back through it and would repeat this.
        if (child !== materialBlurSource && materialSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && style.blurEnabled && materialVisibility.enabled) {
            invalidate()
            invalidateOverlay()
        }
    }

    override fun onDetachedFromWindow() {
        scrollOffsetTracker?.removeListener(scrollListener)
        // Releasing in the reverse order of onAttachedToWindow means a later reattach registers
        // everything again.
        materialVisibility.release()
        visibilityController?.detachObserver()
        ScreenUtils3.removeObserver(insetsListener)
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The blur source always covers the full bar, whatever its layout params say.
        materialBlurSource.layout(0, 0, width, height)
        // The gradient position follows a value computed from the two slot containers and the
        // button slot, so it is refreshed on every layout.
        material.setBottomGradientPosition(
            contentLayout.computeButtonsTranslation(
                getButtonSlotContainer(),
                getBottomSlotContainer(),
                buttonSlot
            )
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val body = contentLayout
        // Slot visibility is synced before measuring so a change in slot children affects this
        // same measure pass.
        if (buttonSlotMotion == null) {
            buttonSlot.visibility = if (buttonSlot.hasVisibleChild()) VISIBLE else GONE
        } else if (pendingVisible == null) {
            val visible = buttonSlot.hasVisibleChild()
            // buttonSlotVisible keeps the last applied state, so the animation starts only when
            // child visibility actually changes.
            if (buttonSlotVisible != visible) {
                buttonSlotVisible = visible
                setButtonSlotMotionVisible(visible, animate = true, onSettled = null)
            }
        }
        // The bottom slot toggles automatically only after setBottomContent gave it content and
        // only with a motion wrapper.
        bottomSlotMotion?.takeIf { hasBottomContent }?.let { slot ->
            val visible = bottomSlot.hasVisibleChild()
            if (bottomContentVisible != visible) {
                bottomContentVisible = visible
                animateSlotVisibility(slot, visible)
            }
        }

        // Only the content column sets the size. For example, a column of 360×120 with no padding
        // under an AT_MOST 800 height spec measures as 120 high.
        measureChildWithMargins(body, widthMeasureSpec, 0, heightMeasureSpec, 0)
        val desiredWidth = body.measuredWidth + paddingLeft + paddingRight
        val desiredHeight = body.measuredHeight + paddingTop + paddingBottom
        val measuredWidth = View.resolveSize(desiredWidth, widthMeasureSpec)
        val measuredHeight = View.resolveSize(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
        // The blur source is measured last and exactly to the final size, so it never affects the
        // bar's own size.
        materialBlurSource.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
    }

    protected fun createSlotLayout(content: View): LegoMotionVisibilityLayout? {
        // Without material support there is no wrapper, and callers fall back to the bare slot.
        if (!materialSupported) return null
        return LegoMotionVisibilityLayout(context).apply {
            designMotion = if (LegoScreenGate.isLegoVisible(context)) {
                CurrentDesignEffects.effects.motion
            } else {
                DesignMotion.FULL
            }
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // The wrapper starts GONE; applyVisibility later drives it.
            visibility = GONE
            addView(content)
        }
    }

    fun createView(factory: BottomBarItemFactory): View {
        // Views are built from themedContext and prepared at once. They are not added to
        // bottomViews, so later theme changes do not re-prepare them unless they sit under a
        // registered root.
        return factory.create(themedContext).also { view ->
            ThemeColors.prepareView(view)
        }
    }

    fun createSnackbarSlot(): FrameLayout {
        val slot = if (materialSupported) {
            // The snackbar host gets the blur content only while that view is attached, and null
            // otherwise.
            BlurSnackbarHostLayout(context) { blurView?.takeIf { it.isAttachedToWindow } }
        } else {
            FrameLayout(context)
        }
        slot.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        return slot
    }

    fun setNavigationBarInsetEnabled(enabled: Boolean) {
        // Returning on an unchanged value avoids a needless padding update.
        if (navigationBarInsetEnabled == enabled) return
        navigationBarInsetEnabled = enabled
        updatePaddingBottom()
    }

    fun setStyle(value: VkBottomBarStyle) {
        if (style == value) return
        val previous = style
        val previousAppearance = previous.appearance
        val nextAppearance = value.appearance
        // Each change is handled only as far as needed. For example, a change to blurEnabled alone
        // rebuilds the blur source and re-checks the subscription. A density change alone
        // re-applies the material without touching the theme.
        val blurSourceChanged = previous.blurEnabled != value.blurEnabled
        val materialOverlayChanged = previous.materialOverlayEnabled != value.materialOverlayEnabled
        val materialDensityChanged = previous.materialDensity != value.materialDensity
        val boostChanged = previous.boostEnabled != value.boostEnabled
        // An outside appearance change drops the cached brightness, while the bar's own inverse
        // flips (updatingStyle) keep it.
        if (!updatingStyle && previousAppearance != value.appearance) {
            contentBrightness = null
        }
        (nextAppearance as? Appearance2.Dynamic)?.let {
            fallbackDynamicAppearance = it
        }
        style = value
        if (blurSourceChanged) {
            updateBlurSource()
        }
        // Appearance, overlay or boost changes also affect the theme or boost, so the full refresh
        // runs. Density affects only the material config.
        if (previousAppearance != value.appearance || materialOverlayChanged || boostChanged) {
            refreshSlots()
        } else if (materialDensityChanged) {
            applyMaterialConfig()
        }
        // Runs last so it sees the new appearance; a non-Dynamic appearance releases the
        // subscription.
        updateBlurSubscription()
    }

    fun setupWithBlurContentView(view: VkBlurContentView?) {
        // The executor is the one already set or the shared brightness executor. A null view
        // yields a null executor, which releases the subscription.
        setBlurContent(view, (calculationExecutor ?: VkCoordinatorLayout.brightnessExecutor).takeIf { view != null })
    }

    protected fun markMaterialDirty() {
        material.materialEnabled = true
    }

    fun invalidateOverlay() {
        blurOverlay.invalidate()
    }

    protected fun isDarkTheme(): Boolean {
        // Theme state is loaded before reading the context's darkness.
        ThemeState.ensureLoaded()
        return ThemeColors.isContextDark(context) == true
    }

    private fun getThemeContext(inverse: Boolean): Context {
        if (inverse) {
            ThemeState.ensureLoaded()
            return context
        }
        return context
    }

    /**
     * Uses the wrapper's own theme resource when it is positive. Otherwise it takes a ThemeColors
     * fallback chosen by darkness, or 0 if that is null.
     */
    private fun themeResourceId(context: Context): Int {
        val resId = when (context) {
            is androidx.appcompat.view.ContextThemeWrapper -> context.themeResId
            is ContextThemeWrapper -> context.themeResourceId
            is ContextWrapper -> context.themeResourceId
            else -> 0
        }
        if (resId > 0) return resId
        val fallback = if (ThemeColors.isContextDark(context) == true) {
            ThemeColors.getBlackColor()
        } else {
            ThemeColors.getDefaultColor()
        }
        return fallback ?: 0
    }

    private fun applyMaterialConfig() {
        // Progress is non-null only with a tracker, tracking on and a non-Static style.
        val progress = scrollOffsetTracker?.let { tracker ->
            tracker.progress.takeIf { scrollTrackingEnabled && style.appearance !is Appearance2.Static }
        }
        // While tracking, the material blends from the Dynamic config to the StaticOverlay config.
        // For example, progress 0.5 sits halfway, and the flag makes the next non-tracked apply
        // jump straight to its target.
        if (progress != null) {
            val dynamic = style.appearance as? Appearance2.Dynamic
            val from = materialConfigOf(dynamic ?: fallbackDynamicAppearance)
            val to = materialConfigOf(Appearance2.StaticOverlay)
            materialOverrideActive = true
            material.setTransition(from, to, progress)
            onMaterialConfigApplied(to.copy(extensionSizes = material.extensionSizes))
            return
        }
        val config = materialConfigOf(style.appearance)
        if (materialOverrideActive) {
            // Apply the resolved config at once, without a transition
            val animated = material.materialEnabled
            material.materialEnabled = false
            material.targetConfig = config
            material.materialEnabled = animated
        } else if (material.targetConfig != config) {
            material.targetConfig = config
        }
        onMaterialConfigApplied(config)
        materialOverrideActive = false
    }

    private fun setInsetsVisible(visible: Boolean) {
        insetsVisible = visible
        updatePaddingBottom()
    }

    private fun isNavigationBarVisible(fallback: Boolean): Boolean {
        // Returns whether the root insets report the IME type as visible, or the fallback when the
        // view has no root insets.
        return ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) ?: fallback
    }

    private fun setBlurContent(view: VkBlurContentView?, executor: Executor?) {
        // Everything is reset only when the view or executor identity changes. This drops the old
        // subscription, the cached brightness and any inverse flip derived from the old content.
        if (blurView !== view || calculationExecutor !== executor) {
            releaseBlurSubscription()
            contentBrightness = null
            blurView = view
            calculationExecutor = executor
            resetInverseAppearance()
        }
        // These always re-run so a style change made since the last call is picked up even for the
        // same view.
        updateBlurSource()
        updateBlurSubscription()
    }

    private fun resetInverseAppearance() {
        val appearance = style.appearance as? Appearance2.Dynamic ?: return
        if (!appearance.inverse) return
        // The flag makes setStyle keep contentBrightness during this self-initiated change;
        // finally clears it even if setStyle throws.
        updatingStyle = true
        try {
            setStyle(
                style.copy(
                    appearance = appearance.copy(inverse = false)
                )
            )
        } finally {
            updatingStyle = false
        }
    }

    private fun updateBlurSource() {
        val content = blurView
        // A blur source is set only when style blur is on, the material layer is enabled and a
        // content view exists.
        if (style.blurEnabled && materialVisibility.enabled && content != null) {
            material.setBlurSource(content)
        } else {
            material.clearBlurSource()
        }
    }

    private fun updateBlurSubscription() {
        if (style.appearance !is Appearance2.Dynamic) {
            releaseBlurSubscription()
            return
        }
        val content = blurView
        if (content == null) {
            releaseBlurSubscription()
            return
        }
        val executor = calculationExecutor
        if (executor == null) {
            releaseBlurSubscription()
            return
        }
        // A live subscription for the same view is kept, so repeated calls do not rebind.
        if (attachedBlurView === content && blurSubscription != null) {
            return
        }
        releaseBlurSubscription()
        attachedBlurView = content
        blurSubscription = content.bindContentBrightness(
            this,
            executor,
            updateMode = VkContentBrightnessUpdateMode.Continuous,
            onActiveChanged = {},
            onBrightnessChanged = { result -> setContentBrightness(result.brightness) }
        )
    }

    private fun releaseBlurSubscription() {
        blurSubscription?.dispose()
        blurSubscription = null
        attachedBlurView = null
    }

    private fun applyContentBrightness(brightness: VkContentBrightness) {
        val appearance = style.appearance as? Appearance2.Dynamic ?: return
        val isDarkImage = brightness == VkContentBrightness.Dark
        // Inverse is true when the theme's darkness differs from the content's. For example, a
        // light theme over Dark content gives false != true, so true; a dark theme over Dark
        // content gives false.
        val inverse = isDarkTheme() != isDarkImage
        if (appearance.inverse == inverse) return
        updatingStyle = true
        try {
            setStyle(
                style.copy(
                    appearance = appearance.copy(inverse = inverse)
                )
            )
        } finally {
            updatingStyle = false
        }
    }

    private fun refreshAppearance() {
        // The material is applied on every call, but the theme and views are rebuilt only when the
        // resolved appearance differs from the last one applied.
        applyMaterialConfig()
        if (getResolvedAppearance() != lastAppearance) {
            updateAppearance()
        }
    }

    private fun applyThemeToContext() {
        val appearance = getResolvedAppearance()
        val inverse = appearance is Appearance2.Dynamic && appearance.inverse
        // The resolved appearance decides the theme source, so a scroll-forced StaticOverlay is
        // never treated as inverse.
        val base = getThemeContext(inverse)
        themedContext.setTheme(themeResourceId(base))
        themedContext.theme.setTo(base.theme)
        // Registered roots are re-prepared so their colors follow the new theme.
        bottomViews.forEach { root -> ThemeColors.prepareView(root) }
    }

    private fun updatePaddingBottom() {
        // The inset applies only when enabled and insetsVisible is false; a zero navigation inset
        // falls back to 20dp. For example, a base of 0 with a 48px inset gives 48, and visible
        // insets give 0.
        val inset = if (navigationBarInsetEnabled && !insetsVisible) {
            if (navigationBarInset > 0) navigationBarInset else 20.dpToPxInt(context)
        } else {
            0
        }
        val bottom = contentPaddingBottom + inset
        if (contentLayout.paddingBottom != bottom) {
            contentLayout.setPadding(
                contentLayout.paddingLeft,
                contentLayout.paddingTop,
                contentLayout.paddingRight,
                bottom
            )
        }
    }

    private fun withEdgeInset(
        config: VkMaterial.Config,
        appearance: Appearance2
    ): VkMaterial.Config {
        val density = resources.displayMetrics.density
        // Sizes are in dp and scaled by density. At density 3, a Static appearance gets a 60px
        // blur and a 96px overlay, while a VkBottomBar Dynamic one gets 24px and 60px.
        val extension = if (isBottomBarDynamic(appearance)) 8 else 20
        val inset = if (appearance !is Appearance2.Dynamic) 32 else 20
        return config.copy(
            extensionSizes = VkMaterial.Config.BlurOverlayExtensionSizes(
                edge = VkMaterial.Config.EffectEdge.Bottom,
                blurPx = extension * density,
                overlayPx = inset * density
            )
        )
    }

    private fun updateAppearance() {
        // Stored first so refreshAppearance can tell whether a later resolution differs.
        lastAppearance = getResolvedAppearance()
        applyThemeToContext()
        val appearance = getResolvedAppearance()
        val theme = when (appearance) {
            is Appearance2.Dynamic -> themeOfDynamic(appearance)
            is Appearance2.Static -> appearance.theme
            Appearance2.StaticOverlay -> Theme.Dark
        }
        onThemeApplied(theme)
    }

    /**
     * Declared before the init block, since initializers and init run in order and init calls
     * addBottomView.
     */
    private val bottomViews = mutableListOf<View>()

    internal fun onInsetsChanged(insets: WindowInsetsCompat) {
        // Current root insets take priority over the dispatched ones. The bottom navigation inset
        // sets the padding size, and IME visibility decides whether that padding applies.
        val compat = ViewCompat.getRootWindowInsets(this) ?: insets
        navigationBarInset = compat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        setInsetsVisible(compat.isVisible(WindowInsetsCompat.Type.ime()))
    }

    private fun registerInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            onInsetsChanged(insets)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun isBottomBarDynamic(appearance: Appearance2): Boolean {
        return this is VkBottomBar && appearance is Appearance2.Dynamic
    }

    /**
     * Without inverse the bar follows the system theme (Auto); with inverse it takes the opposite,
     * Light under a dark theme and Dark otherwise.
     */
    private fun themeOfDynamic(appearance: Appearance2.Dynamic): Theme = when {
        !appearance.inverse -> Theme.Auto
        isDarkTheme() -> Theme.Light
        else -> Theme.Dark
    }

    private fun materialConfigOf(appearance: Appearance2): VkMaterial.Config {
        var config = withEdgeInset(
            config = when (appearance) {
                is Appearance2.Dynamic -> dynamicMaterialConfig(appearance)
                is Appearance2.Static -> staticMaterialConfig(appearance.theme)
                Appearance2.StaticOverlay -> BottomBarMaterials.denseGradientConfig
            },
            appearance = appearance
        )
        val isDynamic = appearance is Appearance2.Dynamic
        // With the overlay off, both overlay shaders are dropped, and the overlay size is zeroed
        // except for a VkBottomBar Dynamic appearance. With it on, a Dynamic appearance still
        // drops the main overlay shader but keeps the fallback one.
        if (!style.materialOverlayEnabled) {
            val sizes = if (isBottomBarDynamic(appearance)) {
                config.extensionSizes
            } else {
                config.extensionSizes?.copy(overlayPx = 0f)
            }
            config = config.copy(overlayShader = null, fallbackOverlayShader = null, extensionSizes = sizes)
        } else if (isDynamic) {
            config = config.copy(overlayShader = null)
        }
        val isAttachedBottomBar = style.materialOverlayEnabled
        // A boost is applied only when the overlay and boost are both enabled; otherwise it is
        // cleared.
        val boost = if (isAttachedBottomBar && style.boostEnabled) {
            appearance.toBottomGradientBoost()
        } else {
            null
        }
        return config.copy(bottomGradientBoost = boost)
    }

    /**
     * An inverse Dynamic that resolves to Dark, and StaticOverlay, always use the Overlay boost.
     * Other themes go through Theme's conversion with a flag that is true only for Auto under a
     * dark system theme.
     */
    private fun Appearance2.toBottomGradientBoost(): VkMaterial.Config.BottomGradientBoost? =
        when (this) {
            is Appearance2.Dynamic -> {
                val theme = themeOfDynamic(this)
                when (theme) {
                    Theme.Dark -> VkMaterial.Config.BottomGradientBoost.Overlay
                    else -> theme.toBottomGradientBoost(theme == Theme.Auto && isDarkTheme())
                }
            }
            is Appearance2.Static -> theme.toBottomGradientBoost(theme == Theme.Auto && isDarkTheme())
            Appearance2.StaticOverlay -> VkMaterial.Config.BottomGradientBoost.Overlay
        }

    private fun dynamicMaterialConfig(appearance: Appearance2.Dynamic): VkMaterial.Config {
        return when (themeOfDynamic(appearance)) {
            Theme.Auto -> materialConfigFor(Theme.Auto)
            Theme.Light -> BottomBarMaterials.lightGradientConfig
            // An inverse Dynamic that resolves to Dark uses the dense config, not the dark
            // gradient.
            Theme.Dark -> BottomBarMaterials.denseGradientConfig
        }
    }

    private fun materialConfigFor(theme: Theme): VkMaterial.Config {
        return when (theme) {
            Theme.Auto -> {
                if (isDarkTheme()) {
                    BottomBarMaterials.darkGradientConfig
                } else {
                    BottomBarMaterials.lightGradientConfig
                }
            }

            Theme.Light -> BottomBarMaterials.lightGradientConfig
            Theme.Dark -> BottomBarMaterials.darkGradientConfig
        }
    }

    private fun staticMaterialConfig(theme: Theme): VkMaterial.Config {
        // Default density maps themes to the light or dark gradient. Any other density uses the
        // dense config for dark and the light gradient otherwise.
        return if (style.materialDensity == VkBottomBarStyle.MaterialDensity.Default) {
            materialConfigFor(theme)
        } else {
            val isDark = when (theme) {
                Theme.Auto -> isDarkTheme()
                Theme.Light -> false
                Theme.Dark -> true
            }
            if (isDark) {
                BottomBarMaterials.denseGradientConfig
            } else {
                BottomBarMaterials.lightGradientConfig
            }
        }
    }

    init {
        // Adding the blur source first puts it under the content in drawing order.
        addView(materialBlurSource)
        addView(contentLayout)
        addBottomView(buttonSlot)
        addBottomView(bottomSlot)
        if (materialSupported) {
            // With material, clipping is turned off along the content chain so effects can reach
            // past bounds. The slots are made VISIBLE because their wrappers now control
            // visibility.
            setClipChildren(false)
            setClipToPadding(false)
            contentLayout.clipChildren = false
            contentLayout.clipToPadding = false
            buttonSlot.clipChildren = false
            buttonSlot.clipToPadding = false
            bottomSlot.clipChildren = false
            bottomSlot.clipToPadding = false
            buttonSlot.visibility = VISIBLE
            bottomSlot.visibility = VISIBLE
        }
        registerInsetsListener()
        // When already attached, insets are pushed now; otherwise AttachStateListener does it once
        // on the first attach.
        if (isAttachedToWindow) {
            ViewCompat.getRootWindowInsets(this)?.let { onInsetsChanged(it) }
            ViewCompat.requestApplyInsets(this)
        } else {
            addOnAttachStateChangeListener(AttachStateListener(this, this))
        }
    }
}
