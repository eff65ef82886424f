/*
 * Lays out a scrolling content view under a stack of toolbar views and a blurred backdrop, and
 * moves, fades and blurs the toolbars as the content scrolls. The content is reparented into
 * blurContentView, which materialView uses as its blur source. Nested-scroll callbacks from the
 * content's scroll target adjust toolbarScrollOffset and the floating-toolbar fields. Each change
 * is pushed out through updateToolbarVisuals, which positions the toolbars and notifies the offset
 * listener, and through updateMaterialLayout, which sizes and fades the backdrop and resolves its
 * overlay appearance. Programmatic changes animate between ProgrammaticToolbarState snapshots, and
 * with adaptive appearance on, brightness sampling of the content under the backdrop picks a light
 * or dark material.
 */
package com.vk.core.view.components.layout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.customview.view.AbsSavedState
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.findActivity
import com.vk.core.extensions.findNestedScrollingChild
import com.vk.core.tool.view.contentbrightness.ContentBrightnessManager
import com.vk.core.tool.view.contentbrightness.ContentBrightnessResult
import com.vk.core.tool.view.contentbrightness.ContentBrightnessScrollTracker
import com.vk.core.tool.view.contentbrightness.ContentBrightnessSubscription
import com.vk.core.tool.view.contentbrightness.VkContentBrightness
import com.vk.core.tool.view.contentbrightness.VkContentBrightnessUpdateMode
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.tool.view.vkblur.VkMaterialView
import com.vk.core.view.components.bottombar.BottomBarStateProvider
import com.vk.core.view.components.bottombar.ContentScrollListener
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignBlurSurface
import lego.screen.LegoScreenGate
import blur.effect.BlurEffectCache
import res.ids.attr.StyleableIds
import theme.ThemeColors
import ui.theme.Releasable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * blurContentView is added first and holds the content plus ToolbarOverlayView, materialView
 * follows, and addToolbar appends the toolbars. The custom drawing order and the drawChild filter
 * decide which toolbars end up blurred under the backdrop. Scroll state lives only in the private
 * fields below, and each change to it is followed by updateToolbarVisuals and updateMaterialLayout
 * so that translations, backdrop and listeners stay in step.
 */
class VkCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), Releasable {
    /**
     * A single daemon thread shared by every instance runs the brightness work passed to
     * bindContentBrightness.
     */
    companion object {
        internal val brightnessExecutor: Executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "VkCoordinatorMaterialBrightness").apply {
                isDaemon = true
            }
        }
    }

    /**
     * Chooses how the backdrop looks while toolbarScrollOffset is 0, and the offset at which
     * brightness sampling starts: 10% of the layout height for Default and 1 px for LightContent.
     * For LightContent, resolveOverlayAppearance also returns Dark at the top.
     */
    enum class AppearanceAtTop {
        Default,

        /** Uses the dark overlay appearance while the content is at the top. */
        LightContent
    }

    /**
     * applyOverlayAppearance maps these to materials: Auto to GradientTopThemed, Light to
     * GradientTopLight, and Dark to GradientTopDark in a dark system theme or GradientTopOverlay
     * otherwise.
     */
    enum class OverlayAppearance {
        Auto,
        Light,
        Dark
    }

    /**
     * Scroll parts leave with the content. EnterAlways parts leave too but can float back on
     * upward scroll. Pinned parts stop once the collapsible parts above them are gone. The XML
     * values 0, 1 and 2 map to these modes in order.
     */
    enum class ToolbarScrollMode {
        Scroll,
        EnterAlways,
        Pinned
    }

    /**
     * addToolbar sets this on every toolbar. It overrides nothing, so it replaces any behavior
     * carried over from the toolbar's previous layout params with the Behavior defaults.
     */
    internal class ContentBehavior : CoordinatorLayout.Behavior<View>()

    /**
     * Carries a role and a toolbar scroll mode. onFinishInflate uses the role to sort inflated
     * children, and addToolbar and setToolbarScrollMode keep scrollMode equal to the ToolbarPart's
     * mode.
     */
    class LayoutParams : CoordinatorLayout.LayoutParams {
        // 0 marks the content child, 1 marks a toolbar child, -1 means unset.
        var scrollFlags: Int = -1
            private set
        /**
         * Defaults to EnterAlways, the same mode the XML attribute falls back to.
         */
        var scrollMode: ToolbarScrollMode = ToolbarScrollMode.EnterAlways

        constructor(width: Int, height: Int) : super(width, height) {
            scrollFlags = -1
            scrollMode = ToolbarScrollMode.EnterAlways
        }

        /**
         * Converts arbitrary params, as generateLayoutParams(p) does for addView. Only
         * CoordinatorLayout params have their gravity, anchors, keyline, inset edges and behavior
         * taken over. Any source that is not this class ends with role -1 and EnterAlways.
         */
        constructor(source: ViewGroup.LayoutParams) : super(source) {
            if (source is CoordinatorLayout.LayoutParams) {
                copyBaseParams(source)
                scrollFlags = (source as? LayoutParams)?.scrollFlags ?: -1
                scrollMode = (source as? LayoutParams)?.scrollMode ?: ToolbarScrollMode.EnterAlways
            } else {
                scrollFlags = (source as? LayoutParams)?.scrollFlags ?: -1
                scrollMode = (source as? LayoutParams)?.scrollMode ?: ToolbarScrollMode.EnterAlways
            }
        }

        /**
         * Used for inflated children. source is the base CoordinatorLayout parsing of attrs, and
         * role and scroll mode are read on top of it with defaults -1 and 1 (EnterAlways). An
         * unknown mode value makes toScrollMode throw IllegalStateException.
         */
        constructor(source: CoordinatorLayout.LayoutParams, context: Context, attrs: AttributeSet) : super(source) {
            copyBaseParams(source)
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.coordinatorLayoutParamsAttrs)
            scrollFlags = typedArray.getInt(StyleableIds.coordinatorLayoutParamsRole, -1)
            scrollMode = typedArray.getInt(StyleableIds.coordinatorLayoutParamsScrollMode, 1).toScrollMode()
            typedArray.recycle()
        }

        /**
         * Copies the CoordinatorLayout-level fields explicitly, so both conversion paths carry
         * gravity, anchors, keyline and inset edges.
         */
        private fun copyBaseParams(source: CoordinatorLayout.LayoutParams) {
            gravity = source.gravity
            anchorGravity = source.anchorGravity
            keyline = source.keyline
            anchorId = source.anchorId
            insetEdge = source.insetEdge
            dodgeInsetEdges = source.dodgeInsetEdges
            // The behavior is moved, not shared, between the two params.
            val sourceBehavior = source.behavior
            source.behavior = null
            behavior = sourceBehavior
        }

        /**
         * Throws for any value outside 0 to 2 instead of falling back to a default.
         */
        private fun Int.toScrollMode(): ToolbarScrollMode = when (this) {
            0 -> ToolbarScrollMode.Scroll
            1 -> ToolbarScrollMode.EnterAlways
            2 -> ToolbarScrollMode.Pinned
            else -> error("Unknown VkCoordinatorLayout toolbar scroll mode: $this")
        }
    }

    /**
     * Bookkeeping for one toolbar view. resolvedHeight is the last non-GONE height seen, taken
     * from the params, the layout listener or the toolbarHeight setter. lastVisibility lets
     * ensureToolbarsMeasured spot visibility flips that the layout listener cannot report.
     * appliedHeaderFixBlurRadiusKey is the BlurEffectCache key currently set as the view's render
     * effect, or null when none is set.
     */
    private data class ToolbarPart(
        val view: View,
        var scrollMode: ToolbarScrollMode,
        var resolvedHeight: Int,
        var lastVisibility: Int = view.visibility,
        var appliedHeaderFixBlurRadiusKey: Int? = null
    ) {
        /**
         * GONE parts count as 0 in every height sum and margin stack, while INVISIBLE parts keep
         * their space.
         */
        val effectiveHeight: Int
            get() = if (view.visibility == View.GONE) 0 else resolvedHeight

        fun hasVisibilityChanged(): Boolean = lastVisibility != view.visibility

        fun updateLastVisibility() {
            lastVisibility = view.visibility
        }
    }

    /**
     * Snapshot of the five scroll fields, used as an animation target and when saving instance
     * state. floatingToolbarOffset mirrors pendingScrollDistance in pixels, floatingToolbarAlpha
     * mirrors toolbarCollapseFraction, and isToolbarFloating mirrors enterAlwaysRevealing.
     */
    private data class ProgrammaticToolbarState(
        val scrollOffset: Int,
        val floatingToolbarOffset: Int,
        val floatingToolbarAlpha: Float,
        val toolbarAlphaRevealDelayRemaining: Int,
        val isToolbarFloating: Boolean
    )

    /**
     * floatingToolbarOffset and toolbarAlphaRevealDelayRemaining are stored as fractions of their
     * ranges, so they can be rescaled if toolbar heights differ after restore. The defaults of 1
     * and 1 mean fully hidden floating toolbars with the full reveal delay still pending.
     */
    private class SavedState : AbsSavedState {
        var scrollOffset = 0
        var floatingToolbarOffset = 1f
        var floatingToolbarAlpha = 0f
        var toolbarAlphaRevealDelayRemaining = 1f
        var isToolbarFloating = false

        constructor(superState: Parcelable) : super(superState)

        /**
         * Reads in exactly the order writeToParcel writes. Changing one side without the other
         * shifts every field read after the change.
         */
        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            scrollOffset = source.readInt()
            floatingToolbarOffset = source.readFloat()
            floatingToolbarAlpha = source.readFloat()
            toolbarAlphaRevealDelayRemaining = source.readFloat()
            isToolbarFloating = source.readInt() != 0
        }

        /**
         * The boolean is written as 1 or 0 and read back as non-zero.
         */
        override fun writeToParcel(destination: Parcel, flags: Int) {
            super.writeToParcel(destination, flags)
            destination.writeInt(scrollOffset)
            destination.writeFloat(floatingToolbarOffset)
            destination.writeFloat(floatingToolbarAlpha)
            destination.writeFloat(toolbarAlphaRevealDelayRemaining)
            destination.writeInt(if (isToolbarFloating) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source, null)

                override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState = SavedState(source, loader)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Lives inside blurContentView and paints selected toolbar children of the layout through
     * superDrawChild, so they become part of the blurred source. drawChild skips the same children
     * in the normal pass, so they are not drawn twice.
     */
    private inner class ToolbarOverlayView(context: Context) : View(context) {
        var childViews: List<View> = emptyList()
            set(value) {
                field = value
                invalidate()
            }

        init {
            setWillNotDraw(false)
        }

        /**
         * Draws only visible, non-transparent toolbars, using this overlay's drawing time.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            childViews.forEach { child ->
                if (child.visibility == VISIBLE && child.alpha > 0f) {
                    superDrawChild(canvas, child, drawingTime)
                }
            }
        }
    }

    /**
     * Read once at construction. It decides whether the backdrop blurs, whether toolbars are drawn
     * through the overlay, and whether adaptive appearance can run at all.
     */
    private val blurSupported = LegoScreenGate.isLegoVisible(context)
    /**
     * Holds the content and the toolbar overlay, and serves as materialView's blur source.
     */
    val blurContentView = VkBlurContentView(context)
    /**
     * The backdrop behind the toolbars; updateMaterialLayout owns its height, offset, alpha and
     * visibility.
     */
    val materialView = VkMaterialView(context).apply {
        material = VkMaterialView.Material.GradientTopThemed
        animateConfigChanges = blurSupported
        setBlurEnabled(blurSupported)
        blurSurface = DesignBlurSurface.BAR
    }
    /**
     * Used only when blur is unsupported. The color becomes a solid backdrop; null clears the
     * backdrop and keeps materialView INVISIBLE.
     */
    var fallbackToolbarBackgroundColor: Int? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (!blurSupported) {
                materialView.background = value?.let(::ColorDrawable)
                updateMaterialLayout()
            }
        }
    /**
     * The last appearance applied by applyOverlayAppearance. It is also updated while release
     * suppresses notifications.
     */
    var overlayAppearance = OverlayAppearance.Auto
        private set
    /**
     * The setter calls a new listener straight away with the current appearance, instead of
     * waiting for the next change.
     */
    var overlayAppearanceChangedListener: ((OverlayAppearance) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(overlayAppearance)
        }
    /**
     * Starts from the XML attribute, false when absent; only setAdaptiveMaterialAppearanceEnabled
     * changes it afterwards.
     */
    private var adaptiveMaterialAppearanceEnabled = readEnableMaterialAttr(attrs)
    /**
     * A change re-resolves the appearance, because both the top-of-content material and the
     * sampling threshold depend on this value.
     */
    var appearanceAtTop: AppearanceAtTop = AppearanceAtTop.Default
        set(value) {
            if (field != value) {
                field = value
                updateOverlayAppearance()
            }
        }
    private val toolbarOverlayView = ToolbarOverlayView(context)
    /**
     * List order is stacking order from top to bottom. Margins, translations and the overlay all
     * accumulate heights in this order.
     */
    private val toolbarParts = mutableListOf<ToolbarPart>()
    /**
     * The sum of the parts' effective heights, or the override or 56 dp when there are no
     * toolbars.
     */
    private var resolvedToolbarHeight: Int = dpToPx(56)
    /**
     * Allowed only with at most one toolbar. Adding a second toolbar or removing all of them
     * clears it.
     */
    private var toolbarHeightOverride: Int? = null
    private val applyStatusBarInset = readStatusBarInsetAttr(attrs)
    /**
     * Extra backdrop height added in proportion to the expansion fraction. It defaults to 32 dp,
     * and negative values are rejected.
     */
    var floatingMaterialExtraHeight: Int = readFloatingExtraHeightAttr(attrs)
        set(value) {
            require(value >= 0) { "floatingMaterialExtraHeight must not be negative" }
            field = value
            updateMaterialLayout()
        }
    /**
     * Null until set by the attribute or the setter. Once set, computeMaterialHeight uses it as
     * both the collapsed and the expanded backdrop height.
     */
    private var collapsedMaterialHeightOverride: Int? = readCollapsedMaterialHeightAttr(attrs)
    private var contentScrolledToBottom = false
    /**
     * Assigning resets the last dispatched values to Int.MIN_VALUE, so the new listener receives
     * the current offset immediately as long as any toolbar exists.
     */
    var toolbarOffsetChangedListener: ((verticalOffset: Int, scrollRange: Int) -> Unit)? = null
        set(value) {
            field = value
            lastToolbarVerticalOffset = Int.MIN_VALUE
            lastToolbarScrollRange = Int.MIN_VALUE
            lastToolbarVisibleHeight = Int.MIN_VALUE
            dispatchToolbarOffsetChanged()
        }
    /**
     * When true and every toolbar is pinned, onStartNestedScroll declines vertical nested scrolls,
     * and syncScrollFromTarget reads the offset from the scroll target instead.
     */
    internal var shouldPassPinnedToolbarNestedScrollToParent = false
    /**
     * The top system-bar inset in px, or 0 when the inset attribute is off. It sits above the
     * first toolbar and counts toward the scroll range.
     */
    private var statusBarInset = 0

    /**
     * Pixels the content has scrolled since its top, as seen by this layout; never below 0. A
     * value of 0 means the content is at the top, which drives isContentAtTop.
     */
    private var toolbarScrollOffset = 0
    /**
     * How far floating EnterAlways toolbars are pushed out, from 0 (fully in) to toolbarHideRange
     * (fully out). No toolbar exists yet at this point, so both the range and this value start at
     * 1.
     */
    private var pendingScrollDistance = toolbarHideRange()
    /**
     * The hide range pendingScrollDistance was last measured against, so updateToolbarMetrics can
     * rescale it when heights change.
     */
    private var appliedToolbarHideRange = toolbarHideRange()
    /**
     * Reveal progress of floating EnterAlways toolbars: 0 is hidden and 1 is fully shown. It
     * drives their alpha, blur and translation, and how far they push the content top down.
     */
    private var toolbarCollapseFraction = 0f
    /**
     * Upward scroll in px still to be absorbed before toolbarCollapseFraction starts rising. It
     * returns to a quarter of the hide range whenever the fraction drops back to 0.
     */
    private var toolbarAlphaRevealDelayRemaining = toolbarAlphaRevealDelay()
    /**
     * True while EnterAlways toolbars float independently of toolbarScrollOffset. It switches the
     * visuals to applyCollapsedToolbarLayout and takes those toolbars out of the overlay.
     */
    private var enterAlwaysRevealing = false
    /**
     * Set when a touch scroll begins at the top. It blocks touch-driven reveals until that gesture
     * stops.
     */
    private var awaitingTopScroll = false
    /**
     * Armed by each upward touch delta while revealing, so consumeRevealScroll swallows the first
     * touch slop of a following downward drag.
     */
    private var revealPending = false
    private var revealSlopConsumed = 0
    /**
     * The part of the current touch dy already applied in onNestedPreScroll.
     * consumeNestedScrollOffset subtracts it so the same pixels are not counted twice.
     */
    private var nestedPreScrollRemainder = 0
    /**
     * The running programmatic animation, if any. programmaticState holds its target, and the two
     * overrides replace the computed backdrop alpha and height while it runs.
     */
    private var toolbarAnimator: ValueAnimator? = null
    private var programmaticState: ProgrammaticToolbarState? = null
    private var materialAlphaOverride: Float? = null
    private var materialHeightOverride: Int? = null
    /**
     * The last values passed to toolbarOffsetChangedListener; Int.MIN_VALUE forces the next
     * dispatch.
     */
    private var lastToolbarVerticalOffset = Int.MIN_VALUE
    private var lastToolbarScrollRange = Int.MIN_VALUE
    private var lastToolbarVisibleHeight = Int.MIN_VALUE

    /**
     * The view that setContent placed inside blurContentView.
     */
    private var contentView: View? = null
    /**
     * The view whose scroll is watched for the scrolled-to-bottom state. It carries
     * layoutChangeListener and attachStateListener while bound.
     */
    private var contentScrollTarget: View? = null
    /**
     * Once a target is bound, only nested scrolls from views related to activeScrollTarget count.
     * A bound null target rejects every nested scroll.
     */
    private var hasActiveScrollTarget = false
    private var activeScrollTarget: View? = null
    /**
     * The pre-draw sync in bindScrollTarget reads this field, so it uses the latest request even
     * if the target was rebound in the meantime.
     */
    internal var showEnterAlwaysOnTarget = false
    /**
     * The target whose scroll position was or is about to be copied into the toolbar state. It is
     * cleared when another target becomes active.
     */
    internal var scrollSyncTarget: View? = null
    /**
     * The observer that scrollChangedListener was added to, kept so the listener can later be
     * removed from that same observer.
     */
    private var scrollObserver: ViewTreeObserver? = null

    /**
     * Reused by isViewSubstantiallyVisible so no Rect is allocated per check.
     */
    private val visibleRect = Rect()
    /**
     * Runs at most once per frame, because scheduleContentCheck removes any queued copy before
     * posting.
     */
    private val contentCheckRunnable = Runnable { updateContentScrolledState(contentScrollTarget) }
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        scheduleContentCheck()
    }
    /**
     * Follows the content target across attach and detach. Scroll observation is added on attach,
     * and removed on detach along with the bottom state.
     */
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (v === contentScrollTarget) {
                observeContentScroll(v)
                scheduleContentCheck()
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            if (v === contentScrollTarget) {
                removeScrollObserver()
                setContentScrolledToBottom(false)
            }
        }
    }
    /**
     * Posted from onAttachedToWindow. It re-checks attachment because the layout may be detached
     * before it runs.
     */
    private val windowAttachRunnable = Runnable {
        if (ViewCompat.isAttachedToWindow(this)) {
            (context.findActivity() as? BottomBarStateProvider)?.updateBottomBarState()
        }
    }
    /**
     * Insertion-ordered and free of duplicates; setContentScrolledToBottom iterates over a copy.
     */
    private val scrollStateListeners = LinkedHashSet<ContentScrollListener>()
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        scheduleContentCheck()
    }
    /**
     * Samples brightness from blurContentView for the subscriptions made in bindContentBrightness.
     */
    private val contentBrightnessController = ContentBrightnessManager(blurContentView)
    /**
     * The blur containers paused by setContentBrightnessSamplingPaused, kept so the same ones can
     * be resumed.
     */
    private val brightnessSamplingViews = mutableListOf<VkBlurContentView>()
    /**
     * Receives scroll deltas from the nested-scroll paths and from syncScrollFromTarget, and calls
     * back into setContentBrightnessSamplingPaused.
     */
    private val contentBrightnessScrollTracker = ContentBrightnessScrollTracker(
        this,
        ::setContentBrightnessSamplingPaused
    )
    private var brightnessSubscription: ContentBrightnessSubscription? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Keeps a part's resolvedHeight equal to its laid-out height and recomputes the metrics when
     * it changes. GONE parts are skipped, so their last height is kept for when they reappear.
     */
    private val toolbarPartLayoutChangeListener = View.OnLayoutChangeListener { view, _, top, _, bottom, _, _, _, _ ->
        val part = toolbarParts.firstOrNull { part -> part.view === view } ?: return@OnLayoutChangeListener
        val heightAfterLayout = bottom - top
        if (view.visibility != GONE && part.resolvedHeight != heightAfterLayout) {
            part.resolvedHeight = heightAfterLayout
            updateToolbarMetrics()
        }
    }

    init {
        // Enables custom drawing order, so getChildDrawingOrder can move toolbars and the backdrop
        // right after blurContentView.
        setChildrenDrawingOrderEnabled(true)
        addView(
            blurContentView,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // The overlay starts at the default toolbar height; updateToolbarMargins below resizes it
        // to include the inset.
        blurContentView.addView(
            toolbarOverlayView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, toolbarHeight)
        )
        // Starts at height 0; updateMaterialLayout sets the real height.
        addView(
            materialView,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        )
        materialView.setBlurSource(source = blurContentView)
        // Insets are read but not consumed, so children still receive them. The top inset is the
        // larger of the dispatched value and the root window value, and a change re-stacks the
        // toolbars.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
            if (applyStatusBarInset) {
                val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val statusInset = max(systemBars.top, ViewCompat.getRootWindowInsets(this)?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0)
                if (statusBarInset != statusInset) {
                    statusBarInset = statusInset
                    updateToolbarMargins()
                }
            } else if (statusBarInset != 0) {
                statusBarInset = 0
                updateToolbarMargins()
            }
            windowInsets
        }
        // Applies margins and backdrop layout once, before any insets have arrived.
        updateToolbarMargins()
        // Sets the overlay flag and the initial appearance according to the XML adaptive setting.
        refreshBlurState()
    }

    /**
     * Children added without params fill the layout.
     */
    override fun generateDefaultLayoutParams(): LayoutParams = LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams =
        LayoutParams(super.generateLayoutParams(attrs), context, attrs)

    /**
     * Converts any params; together with checkLayoutParams, this gives every child this class's
     * params.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams = LayoutParams(p)

    /**
     * With adaptive appearance and blur, it re-applies the current appearance quietly and releases
     * materialView only if its material stayed the same. It then notifies the listener in any case
     * and refreshes sampling while the backdrop is visible. Otherwise it only releases
     * materialView.
     */
    override fun release() {
        if (adaptiveMaterialAppearanceEnabled && blurSupported) {
            val previousMaterial = materialView.material
            applyOverlayAppearance(overlayAppearance, notifyListener = false)
            if (materialView.material == previousMaterial) {
                materialView.release()
            }
            overlayAppearanceChangedListener?.invoke(overlayAppearance)
            if (materialView.visibility == VISIBLE) {
                brightnessSubscription?.refresh()
            }
        } else {
            materialView.release()
        }
    }

    /**
     * Only this class's params pass, so children added with other params go through
     * generateLayoutParams(p).
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean = p is LayoutParams

    /**
     * Toolbars painted by ToolbarOverlayView are skipped here, because the overlay draws them
     * inside blurContentView.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        if (child in toolbarOverlayView.childViews) {
            return false
        }
        return super.drawChild(canvas, child, drawingTime)
    }

    /**
     * Bypasses the overlay filter in drawChild, so ToolbarOverlayView can draw those children
     * itself.
     */
    private fun superDrawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean =
        super.drawChild(canvas, child, drawingTime)

    val isContentAtTop: Boolean
        get() = toolbarScrollOffset == 0

    val isContentScrolledToBottom: Boolean
        get() = contentScrolledToBottom

    /**
     * With blur on, Scroll and non-floating EnterAlways toolbars come right after blurContentView,
     * then materialView, then the rest in index order. Example: children 0 blur container, 1
     * material, 2 Scroll toolbar and 3 Pinned toolbar give the order 0, 2, 1, 3, so the pinned
     * toolbar lies above the backdrop. drawChild skips the moved toolbars anyway, and the overlay
     * paints them instead.
     */
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        val materialIndex = indexOfChild(materialView)
        if (materialIndex < 0 || toolbarParts.isEmpty()) {
            return super.getChildDrawingOrder(childCount, drawingPosition)
        }

        val scrollablePartIndices = toolbarParts
            .filter { part ->
                blurSupported && (
                    part.scrollMode == ToolbarScrollMode.Scroll ||
                        (part.scrollMode == ToolbarScrollMode.EnterAlways && !enterAlwaysRevealing)
                    )
            }
            .map { part -> indexOfChild(part.view) }
            .filter { index -> index >= 0 }
            .toSet()

        // Overlay toolbar parts and the material go right after the blur container.
        val order = (0 until childCount).toMutableList()
        order.remove(materialIndex)
        order.removeAll(scrollablePartIndices)
        // Falls back to index 0 if blurContentView is not a child.
        val backdropIndex = indexOfChild(blurContentView).coerceAtLeast(0)
        val contentIndex = order.indexOf(backdropIndex) + 1
        order.addAll(contentIndex, scrollablePartIndices.sorted())
        order.add(contentIndex + scrollablePartIndices.size, materialIndex)
        return order[drawingPosition]
    }

    /**
     * Insets are requested again because the listener only runs on dispatch. Both blur views are
     * invalidated so the backdrop redraws from the current content.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(windowAttachRunnable)
        ViewCompat.requestApplyInsets(this)
        blurContentView.invalidate()
        materialView.invalidate()
    }

    /**
     * A toolbar painted by the overlay lives in the overlay's pixels, so its invalidations must
     * redraw the overlay too.
     */
    override fun onDescendantInvalidated(child: View, target: View) {
        super.onDescendantInvalidated(child, target)
        if (child in toolbarOverlayView.childViews) {
            toolbarOverlayView.invalidate()
        }
    }

    /**
     * Stops the tracker, the queued runnables and scroll observation. Cancelling the animation
     * jumps to its target if it was fading the backdrop.
     */
    override fun onDetachedFromWindow() {
        contentBrightnessScrollTracker.dispose()
        removeCallbacks(windowAttachRunnable)
        removeCallbacks(contentCheckRunnable)
        removeScrollObserver()
        setContentScrolledToBottom(false)
        cancelToolbarAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * Sorts inflated children by role: at most one content child, where a second one throws
     * IllegalArgumentException, and any number of toolbars added in XML order. Children without a
     * role stay ordinary children. The child list is captured first because setContent and
     * addToolbar detach and re-add children.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val children = (0 until childCount).map(::getChildAt)
        val ownChildren = children.filter { child -> child !== blurContentView && child !== materialView }
        val contentViews = ownChildren.filter { child ->
            (child.layoutParams as? LayoutParams)?.scrollFlags == 0
        }
        val toolbarViews = ownChildren.filter { child ->
            (child.layoutParams as? LayoutParams)?.scrollFlags == 1
        }
        require(contentViews.size <= 1) { "VkCoordinatorLayout supports only one content child" }
        contentViews.singleOrNull()?.let(::setContent)
        toolbarViews.forEach { toolbar ->
            val scrollMode = (toolbar.layoutParams as LayoutParams).scrollMode
            addToolbar(toolbar, scrollMode)
        }
    }

    /**
     * Picks up toolbar visibility changes before the base layout positions children, then
     * schedules a bottom check against the new layout.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        ensureToolbarsMeasured()
        super.onLayout(changed, l, t, r, b)
        scheduleContentCheck()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        ensureToolbarsMeasured()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Behaviors consume first, and the rest of a touch dy is then treated as already scrolled and
     * applied at once. Example: a dy of 30 with 10 taken by behaviors leaves 20, and the clamp
     * keeps the remainder between 0 and dy in the scroll's direction. This layout adds nothing to
     * consumed. Flings are applied in onNestedScroll instead.
     */
    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        val dyBeforeSuperPreScroll = consumed[1]
        super.onNestedPreScroll(target, dx, dy, consumed, type)
        if (type != ViewCompat.TYPE_TOUCH || !isNestedScrollTarget(target)) return

        val consumedByBehavior = consumed[1] - dyBeforeSuperPreScroll
        nestedPreScrollRemainder = when {
            dy > 0 -> (dy - consumedByBehavior).coerceIn(0, dy)
            dy < 0 -> (dy - consumedByBehavior).coerceIn(dy, 0)
            else -> 0
        }
        handleNestedScrollDelta(
            target = target,
            dyConsumed = nestedPreScrollRemainder,
            dyUnconsumed = 0,
            type = type
        )
    }

    /**
     * Touch scrolls only correct the pre-scroll estimate, and an upward overscroll resets the
     * toolbar. Non-touch scrolls apply their whole delta here. The bottom state is updated for
     * every scroll type.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        if (isNestedScrollTarget(target)) {
            // Only the consumed part counts toward sampling; overscroll is ignored.
            contentBrightnessScrollTracker.onScrolled(dyConsumed)
        }
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
        if (type == ViewCompat.TYPE_TOUCH) {
            consumeNestedScrollOffset(target, dyConsumed)
            if (isNestedScrollTarget(target) && dyUnconsumed < 0) {
                resetContentScrollInternal()
            }
        } else {
            handleNestedScrollDelta(
                target = target,
                dyConsumed = dyConsumed,
                dyUnconsumed = dyUnconsumed,
                type = type
            )
        }
        updateScrolledToBottom(
            target = target,
            dyConsumed = dyConsumed,
            dyUnconsumed = dyUnconsumed
        )
    }

    /**
     * Makes the target the active one unless bindScrollTarget already chose one, drops a stale
     * sync target, and rebinds the watched content target. A touch start clears the remainder and
     * the reveal slop, and records whether the gesture began at the top.
     */
    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        super.onNestedScrollAccepted(child, target, axes, type)
        val isTarget = isNestedScrollTarget(target)
        if (isTarget) {
            if (!hasActiveScrollTarget) {
                activeScrollTarget = target
            }
            if (scrollSyncTarget != activeScrollTarget) {
                scrollSyncTarget = null
            }
            setContentScrollTarget(target)
        }
        if (type == ViewCompat.TYPE_TOUCH && isTarget) {
            nestedPreScrollRemainder = 0
            awaitingTopScroll = toolbarScrollOffset == 0
            clearPendingScroll()
        }
    }

    /**
     * Restores into the current ranges by multiplying the fractions back and clamping them; for
     * example, 0.5 with a hide range of 120 gives 60. Floating mode is kept only if EnterAlways
     * toolbars exist now.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        toolbarScrollOffset = state.scrollOffset.coerceAtLeast(0)
        pendingScrollDistance = (toolbarHideRange() * state.floatingToolbarOffset)
            .roundToInt()
            .coerceIn(0, toolbarHideRange())
        toolbarCollapseFraction = state.floatingToolbarAlpha.coerceIn(0f, 1f)
        toolbarAlphaRevealDelayRemaining = (toolbarAlphaRevealDelay() * state.toolbarAlphaRevealDelayRemaining)
            .roundToInt()
            .coerceIn(0, toolbarAlphaRevealDelay())
        enterAlwaysRevealing = state.isToolbarFloating && enterAlwaysToolbarHeight > 0
        awaitingTopScroll = false
        clearPendingScroll()
        updateToolbarOverlay()
        updateToolbarVisuals()
        updateMaterialLayout()
    }

    /**
     * While an animation runs, its target state is saved instead of the values in flight. The
     * reveal delay is divided by at least 1 because the delay is 0 when the hide range is 1.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState() ?: return null
        val state = programmaticState
        return SavedState(superState).apply {
            scrollOffset = state?.scrollOffset ?: toolbarScrollOffset
            floatingToolbarOffset = (state?.floatingToolbarOffset ?: pendingScrollDistance).toFloat() / toolbarHideRange()
            floatingToolbarAlpha = state?.floatingToolbarAlpha ?: toolbarCollapseFraction
            toolbarAlphaRevealDelayRemaining = (state?.toolbarAlphaRevealDelayRemaining ?: this@VkCoordinatorLayout.toolbarAlphaRevealDelayRemaining).toFloat() / toolbarAlphaRevealDelay().coerceAtLeast(1)
            isToolbarFloating = state?.isToolbarFloating ?: enterAlwaysRevealing
        }
    }

    /**
     * The Default sampling threshold depends on the height, so a height change re-evaluates the
     * appearance.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h != oldh) {
            updateOverlayAppearance()
        }
    }

    /**
     * Takes part in every vertical nested scroll, so the content's scrolling reaches this layout.
     * With the pinned passthrough flag set and nothing collapsible, it declines so an outer parent
     * can take the scroll.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        val shouldParticipate = (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
        if (shouldPassPinnedToolbarNestedScrollToParent && getCollapsibleToolbarHeight() == 0 && shouldParticipate) {
            return false
        }
        return super.onStartNestedScroll(child, target, axes, type) || shouldParticipate
    }

    /**
     * At the end of a target's scroll, touch gestures clear the remainder, the top-scroll guard
     * and the reveal slop. The toolbar then resets when the offset is already 0 or the active
     * target cannot scroll up any further, which returns it to the top once the content is back
     * there.
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        if (!isNestedScrollTarget(target)) return
        updateContentScrolledState(target)
        if (type == ViewCompat.TYPE_TOUCH) {
            nestedPreScrollRemainder = 0
            awaitingTopScroll = false
            clearPendingScroll()
        }
        val hasContentAtMostTop = hasActiveScrollTarget.let { hasTarget ->
            if (hasTarget) {
                val target = activeScrollTarget
                if (target != null) !canScrollUp(target) else false
            } else {
                false
            }
        }
        if (toolbarScrollOffset != 0 && !hasContentAtMostTop) {
            return
        }
        resetContentScrollInternal()
    }

    /**
     * Resets to the top state immediately.
     */
    fun resetToolbarScrollQuick() {
        resetToolbarScroll(animate = false)
    }

    /**
     * Without animation, or when already at the top, it resets at once. Otherwise the floating
     * toolbars animate fully into view over 280 ms, and the end applies the non-floating top
     * state, where they are also fully shown.
     */
    fun resetToolbarScroll(animate: Boolean, animateMaterialAlpha: Boolean = false) {
        if (!animate || toolbarScrollOffset == 0) {
            resetContentScrollInternal()
            return
        }

        animateToProgrammaticState(
            ProgrammaticToolbarState(
                scrollOffset = 0,
                floatingToolbarOffset = toolbarHideRange(),
                floatingToolbarAlpha = 0f,
                toolbarAlphaRevealDelayRemaining = toolbarAlphaRevealDelay(),
                isToolbarFloating = false
            ),
            1f,
            0,
            animateMaterialAlpha
        )
    }

    /**
     * Binds with the defaults: no forced floating toolbar, and scroll syncing on.
     */
    fun setActiveContentScrollTarget(scrollTarget: View?) {
        bindScrollTarget(scrollTarget)
    }

    /**
     * Disabling first applies the Auto material, because updateOverlayAppearance ignores
     * appearance once the flag is off. refreshBlurState then drops sampling and turns the blur
     * overlay back on.
     */
    fun setAdaptiveMaterialAppearanceEnabled(enabled: Boolean) {
        if (adaptiveMaterialAppearanceEnabled == enabled) {
            return
        }
        if (!enabled) {
            applyOverlayAppearance(OverlayAppearance.Auto)
        }
        adaptiveMaterialAppearanceEnabled = enabled
        refreshBlurState()
    }

    /**
     * Defaults to 12 dp. The setter rejects negatives and, through the override, also sets the
     * expanded height.
     */
    var collapsedMaterialHeight: Int
        get() = collapsedMaterialHeightOverride ?: dpToPx(12)
        set(value) {
            require(value >= 0) { "collapsedMaterialHeight must not be negative" }
            collapsedMaterialHeightOverride = value
            updateMaterialLayout()
        }

    /**
     * Swaps the content. The active and sync targets are unbound, the old content leaves
     * blurContentView, and the new content is added at index 0, below the overlay. Its own layout
     * params are converted and given to blurContentView, so they position the blur container
     * within this layout. The watched scroll target is the content itself if nested scrolling is
     * enabled on it, otherwise a nested-scrolling descendant.
     */
    fun setContent(content: View) {
        if (contentView === content) {
            return
        }

        val layoutParams = content.layoutParams
        hasActiveScrollTarget = false
        activeScrollTarget = null
        scrollSyncTarget = null
        clearContentScrollTarget()
        contentView?.let(blurContentView::removeView)
        (content.parent as? ViewGroup)?.removeView(content)
        contentView = content
        blurContentView.layoutParams = layoutParams?.let(::LayoutParams)
            ?: LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        blurContentView.addView(
            content,
            0,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        blurContentView.invalidate()
        val scrollTarget = content.takeIf { ViewCompat.isNestedScrollingEnabled(it) }
            ?: content.findNestedScrollingChild()
        if (scrollTarget != null) {
            setContentScrollTarget(scrollTarget)
        }
    }

    /**
     * Replaces every toolbar with this one in EnterAlways mode.
     */
    fun setToolbar(toolbar: View) {
        removeAllToolbars()
        addToolbar(toolbar, ToolbarScrollMode.EnterAlways)
    }

    /**
     * Needs a positive value and at most one toolbar, otherwise it throws
     * IllegalArgumentException. The value is also written into that toolbar's params and
     * remembered for a toolbar added later.
     */
    var toolbarHeight: Int
        get() = resolvedToolbarHeight
        set(value) {
            require(value > 0) { "toolbarHeight must be greater than zero" }
            require(toolbarParts.size <= 1) {
                "toolbarHeight can be overridden only when VkCoordinatorLayout has at most one toolbar View"
            }
            toolbarHeightOverride = value
            toolbarParts.singleOrNull()?.let { part ->
                part.resolvedHeight = value
                part.view.layoutParams = part.view.layoutParams.apply {
                    this.height = value
                }
            }
            updateToolbarMetrics()
        }

    /**
     * The status inset plus every toolbar's effective height, or 0 without toolbars.
     */
    val toolbarExpandedHeight: Int
        get() = if (toolbarParts.isEmpty()) 0 else toolbarScrollRange + getPinnedToolbarHeight()

    /**
     * How far the toolbar block can move up: the inset plus the non-pinned heights.
     */
    val toolbarScrollRange: Int
        get() = statusBarInset + getCollapsibleToolbarHeight()

    val toolbarVerticalOffset: Int
        get() = computeToolbarVerticalOffset()

    val toolbarVisibleHeight: Int
        get() = computeToolbarVisibleHeight()

    /**
     * Registers targetView with the brightness manager on the shared single-thread executor; the
     * returned subscription may be null.
     */
    fun bindContentBrightness(
        targetView: View,
        updateMode: VkContentBrightnessUpdateMode,
        onBrightnessChanged: (ContentBrightnessResult) -> Unit
    ): ContentBrightnessSubscription? = contentBrightnessController.bind(
        targetView,
        brightnessExecutor,
        { },
        updateMode,
        onBrightnessChanged
    )

    fun subscribeContentBrightnessContinuous(
        targetView: View,
        onBrightnessChanged: (brightness: ContentBrightnessResult) -> Unit
    ): ContentBrightnessSubscription? =
        bindContentBrightness(
            targetView,
            VkContentBrightnessUpdateMode.Continuous,
            onBrightnessChanged
        )

    /**
     * Adding a toolbar that is already present only changes its mode. Otherwise the view leaves
     * its old parent, gets converted params with ContentBehavior, and joins the end of the stack.
     * The starting height is a positive params height, else a positive current height, else 56 dp,
     * so an unmeasured WRAP_CONTENT view starts at 56 dp until its first layout. The floating
     * state then resets and the metrics are recomputed.
     */
    fun addToolbar(toolbar: View, scrollMode: ToolbarScrollMode) {
        toolbarParts.firstOrNull { part -> part.view === toolbar }?.let {
            setToolbarScrollMode(toolbar, scrollMode)
            return
        }

        val layoutParams = toolbar.layoutParams
        (toolbar.parent as? ViewGroup)?.removeView(toolbar)
        val newLayoutParams = (layoutParams?.let(::LayoutParams)
            ?: LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
            behavior = ContentBehavior()
            // A stored height override applies only to the first toolbar; adding a second toolbar
            // drops it.
            if (toolbarParts.isNotEmpty()) {
                toolbarHeightOverride = null
            } else {
                toolbarHeightOverride?.let { overrideHeight ->
                    height = overrideHeight
                }
            }
        }
        val resolvedHeight = newLayoutParams.height
            .takeIf { value -> value > 0 }
            ?: toolbar.height.takeIf { value -> value > 0 }
            ?: dpToPx(56)
        newLayoutParams.scrollMode = scrollMode

        toolbarParts += ToolbarPart(
            view = toolbar,
            scrollMode = scrollMode,
            resolvedHeight = resolvedHeight
        )
        addView(toolbar, newLayoutParams)
        // Lets later layouts correct resolvedHeight.
        toolbar.addOnLayoutChangeListener(toolbarPartLayoutChangeListener)
        resetProgrammaticToolbarState()
        updateToolbarMetrics()
    }

    /**
     * Throws IllegalArgumentException for a view that is not a toolbar of this layout. A changed
     * mode also resets the floating state, because the per-mode height sums change.
     */
    fun setToolbarScrollMode(toolbar: View, scrollMode: ToolbarScrollMode) {
        val part = toolbarParts.firstOrNull { it.view === toolbar }
            ?: throw IllegalArgumentException("The View is not a toolbar part of this VkCoordinatorLayout")
        if (part.scrollMode == scrollMode) {
            return
        }
        part.scrollMode = scrollMode
        (part.view.layoutParams as? LayoutParams)?.scrollMode = scrollMode
        resetProgrammaticToolbarState()
        updateToolbarMetrics()
    }

    /**
     * Clears each part's render effect before removal, so removed views keep no blur.
     */
    fun removeAllToolbars() {
        if (toolbarParts.isEmpty()) {
            return
        }

        toolbarParts.toList().forEach { part ->
            part.view.removeOnLayoutChangeListener(toolbarPartLayoutChangeListener)
            clearRenderBlur(part)
            removeView(part.view)
        }
        toolbarParts.clear()
        toolbarHeightOverride = null
        resetProgrammaticToolbarState()
        updateToolbarMetrics()
    }

    /**
     * Nested scrolls now count only from views related to target. A different target disposes the
     * brightness tracker and, when syncing, resets the toolbar at once. The sync then waits for
     * the target's next pre-draw; if the target is still bound and not at its top, the toolbar
     * collapses to the target's scroll offset without animation. Without syncing, only the binding
     * changes.
     */
    fun bindScrollTarget(
        target: View?,
        showEnterAlwaysToolbar: Boolean = false,
        synchronizeToolbarWithTarget: Boolean = true
    ) {
        val sameActiveTarget = hasActiveScrollTarget && target === activeScrollTarget
        if (!sameActiveTarget) {
            contentBrightnessScrollTracker.dispose()
        }
        hasActiveScrollTarget = true
        activeScrollTarget = target
        showEnterAlwaysOnTarget = showEnterAlwaysToolbar

        if (!synchronizeToolbarWithTarget) {
            scrollSyncTarget = null
            return
        }

        val targetChanged = !sameActiveTarget
        if (targetChanged) {
            resetToolbarScrollQuick()
        }

        if (target == null) {
            scrollSyncTarget = null
            return
        }

        if (scrollSyncTarget === target) {
            return
        }

        scrollSyncTarget = target
        // Both bindings are checked again because the target may be replaced before it draws.
        OneShotPreDrawListener.add(target) {
            if (scrollSyncTarget === target && activeScrollTarget === target && canScrollUp(target)) {
                setToolbarVisibility(
                    showEnterAlwaysToolbar = showEnterAlwaysOnTarget,
                    animate = false,
                    contentScrollOffset = getTargetScrollOffset(target)
                )
            }
        }
    }

    /**
     * Moves to a scrolled state. The offset becomes the largest of the current offset,
     * contentScrollOffset and the scroll range (at least 1); for example, 0, 50 and 200 give 200.
     * Floating toolbars are fully shown or fully hidden as requested. The change is instant when
     * animate is false or no EnterAlways toolbar exists.
     */
    fun setToolbarVisibility(
        showEnterAlwaysToolbar: Boolean = false,
        animate: Boolean = true,
        contentScrollOffset: Int = 0,
        animateMaterialAlpha: Boolean = false
    ) {
        // A running backdrop fade is finished at its target, unless this call animates the
        // backdrop itself, which then starts from the current alpha.
        cancelToolbarAnimation(finishMaterialFade = !animateMaterialAlpha)
        val targetScrollOffset = max(toolbarScrollOffset, max(contentScrollOffset, toolbarScrollRange.coerceAtLeast(1)))
        val targetPresentationAlpha = if (showEnterAlwaysToolbar) 1f else 0f
        val targetPresentationOffset = computeToolbarScrollOffset(targetPresentationAlpha)
        val targetState = ProgrammaticToolbarState(
            scrollOffset = targetScrollOffset,
            floatingToolbarOffset = if (showEnterAlwaysToolbar) targetPresentationOffset else toolbarHideRange(),
            floatingToolbarAlpha = targetPresentationAlpha,
            toolbarAlphaRevealDelayRemaining = if (showEnterAlwaysToolbar) 0 else toolbarAlphaRevealDelay(),
            isToolbarFloating = showEnterAlwaysToolbar && enterAlwaysToolbarHeight > 0
        )
        clearPendingScroll()
        awaitingTopScroll = false

        if (!animate || enterAlwaysToolbarHeight == 0) {
            applyProgrammaticState(targetState)
            return
        }

        animateToProgrammaticState(
            targetState,
            targetPresentationAlpha,
            targetPresentationOffset,
            animateMaterialAlpha
        )
    }

    /**
     * On pause, collects this layout's blur container and every VkBlurContentView ancestor, and
     * pauses each one on behalf of this layout. On resume, the same list is resumed and then
     * emptied.
     */
    private fun setContentBrightnessSamplingPaused(paused: Boolean) {
        if (paused) {
            brightnessSamplingViews += blurContentView
            var parentView = parent
            while (parentView != null) {
                if (parentView is VkBlurContentView) {
                    brightnessSamplingViews += parentView
                }
                parentView = parentView.parent
            }
        }

        brightnessSamplingViews.forEach { contentView ->
            contentView.setSamplingPaused(this, paused)
        }

        if (!paused) {
            brightnessSamplingViews.clear()
        }
    }

    /**
     * Notifies only on a real change, iterating over a copy so listeners may change the set.
     */
    private fun setContentScrolledToBottom(value: Boolean) {
        if (isContentScrolledToBottom == value) {
            return
        }
        contentScrolledToBottom = value
        scrollStateListeners.toList().forEach { listener ->
            listener.onContentScrolledToBottomChanged(value)
        }
    }

    /**
     * Sampling runs only with blur and adaptive appearance, a visible backdrop, a measured height
     * and enough scroll. For example, a 2000 px layout needs an offset of 200 with Default and 1
     * with LightContent.
     */
    private fun isBrightnessSamplingNeeded(): Boolean {
        val minScrollOffset = when (appearanceAtTop) {
            AppearanceAtTop.Default -> (height * 0.1f).roundToInt()
            AppearanceAtTop.LightContent -> 1
        }
        return blurSupported && adaptiveMaterialAppearanceEnabled && materialView.visibility == VISIBLE &&
            height > 0 && toolbarScrollOffset >= minScrollOffset
    }

    /**
     * Reuses an existing subscription by refreshing it. Results are applied only if sampling is
     * still needed when they arrive.
     */
    private fun startBrightnessSampling() {
        brightnessSubscription?.let { subscription ->
            subscription.refresh()
            return
        }
        val subscription = subscribeContentBrightnessContinuous(materialView) { result ->
            if (isBrightnessSamplingNeeded()) {
                applyOverlayAppearance(result.brightness.toOverlayAppearance())
            }
        }
        brightnessSubscription = subscription
        subscription?.refresh()
    }

    /**
     * A missing attribute means adaptive appearance is off.
     */
    private fun readEnableMaterialAttr(attrs: AttributeSet?): Boolean {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.coordinatorLayoutAttrs)
        val enabled = typedArray.getBoolean(StyleableIds.coordinatorLayoutAdaptiveMaterialAppearance, false)
        typedArray.recycle()
        return enabled
    }

    /**
     * Returns null when the attribute is absent, so the 12 dp default stays in force; a negative
     * value throws.
     */
    private fun readCollapsedMaterialHeightAttr(attrs: AttributeSet?): Int? {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.coordinatorLayoutAttrs)
        val index = StyleableIds.coordinatorLayoutCollapsedMaterialHeight
        val height = if (typedArray.hasValue(index)) typedArray.getDimensionPixelSize(index, 0) else null
        typedArray.recycle()
        require(height == null || height >= 0) { "collapsedMaterialHeight must not be negative" }
        return height
    }

    /**
     * Defaults to 32 dp and rejects negatives.
     */
    private fun readFloatingExtraHeightAttr(attrs: AttributeSet?): Int {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.coordinatorLayoutAttrs)
        val height = typedArray.getDimensionPixelSize(StyleableIds.coordinatorLayoutFloatingMaterialExtraHeight, dpToPx(32))
        typedArray.recycle()
        require(height >= 0) { "floatingMaterialExtraHeight must not be negative" }
        return height
    }

    /**
     * Defaults to applying the status bar inset.
     */
    private fun readStatusBarInsetAttr(attrs: AttributeSet?): Boolean {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.coordinatorLayoutAttrs)
        val apply = typedArray.getBoolean(StyleableIds.coordinatorLayoutApplyStatusBarInset, true)
        typedArray.recycle()
        return apply
    }

    /**
     * Truncates toward zero: 56 dp at density 2.625 gives 147 px.
     */
    private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * For a RecyclerView whose item 0 is laid out, compares that item's decorated top with the top
     * padding. In every other case it falls back to canScrollVertically(-1).
     */
    private fun canScrollUp(target: View): Boolean {
        if (target !is RecyclerView) {
            return target.canScrollVertically(-1)
        }

        val layoutManager = target.layoutManager ?: return target.canScrollVertically(-1)
        val firstChild = layoutManager.findViewByPosition(0) ?: return target.canScrollVertically(-1)
        return layoutManager.getDecoratedTop(firstChild) < target.paddingTop
    }

    /**
     * A RecyclerView reports computeVerticalScrollOffset; every other view, NestedScrollView
     * included, reports scrollY.
     */
    private fun getTargetScrollOffset(target: View): Int = when (target) {
        is RecyclerView -> target.computeVerticalScrollOffset()
        is NestedScrollView -> target.scrollY
        else -> target.scrollY
    }

    /**
     * Returns everything to the top state. The animation is cancelled first so a later frame
     * cannot overwrite the reset values.
     */
    private fun resetContentScrollInternal() {
        cancelToolbarAnimation()
        toolbarScrollOffset = 0
        resetToolbarAnimationState()
        clearPendingScroll()
        // Leaving floating mode puts the EnterAlways toolbars back into the overlay.
        if (enterAlwaysRevealing) {
            enterAlwaysRevealing = false
            updateToolbarOverlay()
        }
        updateToolbarVisuals()
        updateMaterialLayout()
    }

    /**
     * Leaves floating toolbars fully hidden, with the full reveal delay pending, measured against
     * the current hide range.
     */
    private fun resetToolbarAnimationState() {
        pendingScrollDistance = toolbarHideRange()
        appliedToolbarHideRange = toolbarHideRange()
        toolbarCollapseFraction = 0f
        toolbarAlphaRevealDelayRemaining = toolbarAlphaRevealDelay()
    }

    /**
     * Leaves floating mode but keeps toolbarScrollOffset. It is used when the set of toolbars or a
     * toolbar's mode changes.
     */
    private fun resetProgrammaticToolbarState() {
        enterAlwaysRevealing = false
        resetToolbarAnimationState()
        clearPendingScroll()
        updateToolbarOverlay()
        updateToolbarVisuals()
    }

    /**
     * Ends any pending swallowing of touch slop.
     */
    private fun clearPendingScroll() {
        revealPending = false
        revealSlopConsumed = 0
    }

    /**
     * The share of the EnterAlways toolbars currently shown. While floating it is the reveal
     * fraction; otherwise it is derived from the scroll offset. Example: EnterAlways height 150,
     * inset 50 and offset 100 give 1 - 100/200 = 0.5.
     */
    private fun currentFloatingToolbarAlpha(): Float {
        if (enterAlwaysToolbarHeight == 0) {
            return 0f
        }
        if (enterAlwaysRevealing) {
            return toolbarCollapseFraction
        }
        val revealRange = enterAlwaysToolbarHeight + statusBarInset
        return 1f - min(toolbarScrollOffset, revealRange).toFloat() / revealRange.coerceAtLeast(1)
    }

    /**
     * Switches into floating mode starting from what is on screen now, so the transition has no
     * jump. It then interpolates the offset, the reveal fraction, the hidden distance, the
     * backdrop height and, when requested, the backdrop alpha. The end applies the exact target,
     * while a cancel leaves the in-flight values.
     */
    private fun animateToProgrammaticState(
        targetState: ProgrammaticToolbarState,
        targetPresentationAlpha: Float,
        targetPresentationOffset: Int,
        animateMaterialAlpha: Boolean
    ) {
        cancelToolbarAnimation(finishMaterialFade = false)
        val startMaterialAlpha = if (animateMaterialAlpha) materialView.alpha else null
        // Used only when animateMaterialAlpha is set: the backdrop fades out when the target is
        // the top and fades in otherwise.
        val targetMaterialAlpha = if (targetState.scrollOffset == 0) 0f else 1f
        materialAlphaOverride = startMaterialAlpha
        // The inset is subtracted because updateMaterialLayout adds it back to the override.
        val startMaterialHeight = materialView.layoutParams.height - statusBarInset
        val targetMaterialHeight = computeMaterialHeight(targetState)
        materialHeightOverride = startMaterialHeight
        val startScrollOffset = toolbarScrollOffset
        val startPresentationAlpha = currentFloatingToolbarAlpha()
        val startPresentationOffset = computeToolbarScrollOffset(startPresentationAlpha)
        // Without EnterAlways toolbars, the animation runs in the non-floating layout.
        enterAlwaysRevealing = enterAlwaysToolbarHeight > 0
        toolbarCollapseFraction = startPresentationAlpha
        pendingScrollDistance = startPresentationOffset
        // The delay is cleared so the interpolated fraction shows directly.
        toolbarAlphaRevealDelayRemaining = 0
        updateToolbarOverlay()
        updateToolbarVisuals()
        updateMaterialLayout()

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 280L
        animator.interpolator = PathInterpolator(0.2f, 0f, 0f, 1f)
        animator.addUpdateListener { animation ->
            val fraction = animation.animatedValue as Float
            toolbarScrollOffset = lerpInt(startScrollOffset, targetState.scrollOffset, fraction)
            toolbarCollapseFraction = lerpFloat(startPresentationAlpha, targetPresentationAlpha, fraction)
            pendingScrollDistance = lerpInt(startPresentationOffset, targetPresentationOffset, fraction)
            materialHeightOverride = lerpInt(startMaterialHeight, targetMaterialHeight, fraction)
            if (startMaterialAlpha != null) {
                materialAlphaOverride = lerpFloat(startMaterialAlpha, targetMaterialAlpha, fraction)
            }
            updateToolbarVisuals()
            updateMaterialLayout()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // ValueAnimator.cancel also calls onAnimationEnd afterwards. Because this handler
            // clears toolbarAnimator first, the end handler then returns early and the target is
            // not applied.
            override fun onAnimationCancel(animation: Animator) {
                if (toolbarAnimator === animation) {
                    toolbarAnimator = null
                    programmaticState = null
                    materialAlphaOverride = null
                    materialHeightOverride = null
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (toolbarAnimator !== animation) {
                    return
                }
                toolbarAnimator = null
                programmaticState = null
                materialAlphaOverride = null
                materialHeightOverride = null
                applyProgrammaticState(targetState)
            }
        })
        // Set before start, so a save during the animation stores the target.
        programmaticState = targetState
        toolbarAnimator = animator
        animator.start()
    }

    /**
     * The hidden distance for a reveal fraction. With a hide range of 120, alpha 0.25 gives 90 and
     * alpha 1 gives 0.
     */
    private fun computeToolbarScrollOffset(alpha: Float): Int =
        (toolbarHideRange() * (1f - alpha)).roundToInt().coerceIn(0, toolbarHideRange())

    /**
     * On API 31 and above, visible parts get a cached blur render effect, and every other case
     * clears it. The radius is scaled by its own share of maxBlurRadius, clamped to 1, so a radius
     * at half the maximum is halved before conversion to px. The effect is set again only when its
     * cache key changes.
     */
    private fun applyRenderBlur(part: ToolbarPart, radiusDp: Float) {
        if (!LegoScreenGate.isLegoVisible(context)) {
            clearRenderBlur(part)
            return
        }
        if (Build.VERSION.SDK_INT >= 31 && part.view.visibility == VISIBLE) {
            if (radiusDp <= 0f) {
                clearRenderBlur(part)
                return
            }
            val radiusPx = radiusDp * (radiusDp / maxBlurRadius).coerceIn(0f, 1f) *
                resources.displayMetrics.density
            val radiusKey = BlurEffectCache.radiusToKey(radiusPx)
            if (part.appliedHeaderFixBlurRadiusKey != radiusKey) {
                part.appliedHeaderFixBlurRadiusKey = radiusKey
                part.view.setRenderEffect(BlurEffectCache.getBlurEffect(radiusKey))
            }
            return
        }
        clearRenderBlur(part)
    }

    /**
     * Touches the view only when an effect was set; RenderEffect exists only from API 31.
     */
    private fun clearRenderBlur(part: ToolbarPart) {
        if (part.appliedHeaderFixBlurRadiusKey != null) {
            part.appliedHeaderFixBlurRadiusKey = null
            if (Build.VERSION.SDK_INT >= 31) {
                part.view.setRenderEffect(null)
            }
        }
    }

    /**
     * The backdrop height without the inset. Example with no pinned part and no override:
     * collapsed 30, toolbar height 150, visible 75 and expansion 0.5 give max(90, 75) + lerp(0,
     * 80, 0.5) = 130 with an extra height of 80. The max keeps the backdrop at least as tall as
     * the visible toolbars.
     */
    private fun computeMaterialHeight(state: ProgrammaticToolbarState? = null): Int {
        val visibleToolbarHeight = computeVisibleToolbarHeight(state)
        val expansion = materialExpansionFraction(visibleToolbarHeight, state)
        val expandedHeight = collapsedMaterialHeightOverride
            ?: if (getPinnedToolbarHeight() > 0) visibleToolbarHeight else toolbarHeight
        return max(lerpInt(collapsedMaterialHeight, expandedHeight, expansion), visibleToolbarHeight) +
            lerpInt(0, floatingMaterialExtraHeight, expansion)
    }

    /**
     * Pinned toolbars keep the backdrop fully expanded. Otherwise the fraction is the visible
     * share of the toolbars; while floating, it is the larger of the visible Scroll share and the
     * reveal fraction.
     */
    private fun materialExpansionFraction(visibleToolbarHeight: Int, state: ProgrammaticToolbarState?): Float {
        if (toolbarParts.isEmpty()) {
            return 0f
        }
        if (getPinnedToolbarHeight() > 0) {
            return 1f
        }
        val floating = state?.isToolbarFloating ?: enterAlwaysRevealing
        if (!floating) {
            return visibleToolbarHeight.toFloat() / toolbarHeight.coerceAtLeast(1)
        }
        val scrollOffset = state?.scrollOffset ?: toolbarScrollOffset
        return max(
            max(0, scrollToolbarHeight - scrollOffset).toFloat() / scrollToolbarHeight.coerceAtLeast(1),
            if (enterAlwaysToolbarHeight > 0) state?.floatingToolbarAlpha ?: toolbarCollapseFraction else 0f
        )
    }

    /**
     * Copies all five fields back and refreshes every derived view state.
     */
    private fun applyProgrammaticState(state: ProgrammaticToolbarState) {
        toolbarScrollOffset = state.scrollOffset
        pendingScrollDistance = state.floatingToolbarOffset
        toolbarCollapseFraction = state.floatingToolbarAlpha
        toolbarAlphaRevealDelayRemaining = state.toolbarAlphaRevealDelayRemaining
        enterAlwaysRevealing = state.isToolbarFloating
        updateToolbarOverlay()
        updateToolbarVisuals()
        updateMaterialLayout()
    }

    // Swallows the first touch-slop of downward scroll after a reveal started.
    private fun consumeRevealScroll(dyConsumed: Int, type: Int): Int {
        // Example with a touch slop of 16: a 10 px downward step returns 0, the next 10 px brings
        // the total to 20 and returns 4, and later steps pass through unchanged. Flings are never
        // swallowed.
        if (type == ViewCompat.TYPE_TOUCH && revealPending) {
            val consumed = revealSlopConsumed + dyConsumed
            revealSlopConsumed = consumed
            if (consumed <= touchSlop) {
                return 0
            }
            revealPending = false
            return consumed - touchSlop
        }
        return dyConsumed
    }

    /**
     * The target is read before it is cleared. If the animation was fading the backdrop and
     * finishing is requested, the layout jumps to that target instead of stopping midway.
     */
    private fun cancelToolbarAnimation(finishMaterialFade: Boolean = true) {
        val pendingState = programmaticState.takeIf { finishMaterialFade && materialAlphaOverride != null }
        toolbarAnimator?.cancel()
        toolbarAnimator = null
        programmaticState = null
        materialAlphaOverride = null
        materialHeightOverride = null
        if (pendingState != null) {
            applyProgrammaticState(pendingState)
        }
    }

    /**
     * The offset of the toolbar block for listeners, between -toolbarScrollRange and 0. While
     * floating it follows the hidden share; for example, a range of 200 with 60 of 120 hidden
     * gives -100. Otherwise it is minus the clamped scroll offset. Without toolbars, the block
     * counts as fully scrolled.
     */
    private fun computeToolbarVerticalOffset(): Int {
        if (toolbarParts.isEmpty()) {
            return -toolbarScrollRange
        }
        val offset = if (enterAlwaysRevealing) {
            val hiddenFraction = pendingScrollDistance.toFloat() / toolbarHideRange()
            -toolbarScrollRange * hiddenFraction
        } else {
            -min(toolbarScrollOffset, toolbarScrollRange).toFloat()
        }
        return offset.roundToInt().coerceIn(-toolbarScrollRange, 0)
    }

    /**
     * The inset counts only while some toolbar height is visible.
     */
    private fun computeToolbarVisibleHeight(): Int {
        if (toolbarParts.isEmpty()) {
            return 0
        }
        val visibleHeight = computeVisibleToolbarHeight()
        return if (visibleHeight > 0) statusBarInset + visibleHeight else 0
    }

    /**
     * While floating, this is the unscrolled part of the Scroll toolbars, plus all pinned ones,
     * plus the revealed share of EnterAlways. Otherwise it is the total minus the scrolled
     * collapsible part; for example, total 200, collapsible 150 and offset 400 leave 50.
     */
    private fun computeVisibleToolbarHeight(state: ProgrammaticToolbarState? = null): Int {
        if (toolbarParts.isEmpty()) {
            return 0
        }
        val scrollOffset = state?.scrollOffset ?: toolbarScrollOffset
        if (state?.isToolbarFloating ?: enterAlwaysRevealing) {
            val alpha = state?.floatingToolbarAlpha ?: toolbarCollapseFraction
            return max(0, scrollToolbarHeight - scrollOffset) + getPinnedToolbarHeight() +
                (enterAlwaysToolbarHeight * alpha).roundToInt()
        }
        return toolbarHeight - min(scrollOffset, getCollapsibleToolbarHeight())
    }

    /**
     * Fires only when the offset, range or visible height changed; the visible height is compared
     * but not passed to the listener.
     */
    private fun dispatchToolbarOffsetChanged() {
        if (toolbarParts.isEmpty()) {
            return
        }
        val verticalOffset = toolbarVerticalOffset
        val scrollRange = toolbarScrollRange
        val visibleHeight = toolbarVisibleHeight
        if (
            verticalOffset != lastToolbarVerticalOffset ||
            scrollRange != lastToolbarScrollRange ||
            visibleHeight != lastToolbarVisibleHeight
        ) {
            lastToolbarVerticalOffset = verticalOffset
            lastToolbarScrollRange = scrollRange
            lastToolbarVisibleHeight = visibleHeight
            toolbarOffsetChangedListener?.invoke(verticalOffset, scrollRange)
        }
    }

    /**
     * Floating layout. Each part's layout top is its margin, and contentTop tracks where the part
     * should appear. Scroll parts move up with the offset and push contentTop down by the height
     * still showing below the inset. EnterAlways parts sit at contentTop plus the translation
     * track, take alpha and blur from the fraction, and push contentTop by their height times the
     * fraction. Pinned parts follow at full height. Example: inset 50, Scroll part 100 and offset
     * 40 give translation -40 and overlap 60.
     */
    private fun applyCollapsedToolbarLayout() {
        val collapseProgress = toolbarCollapseFraction
        val alpha = lerpFloat(alphaTrack.from, alphaTrack.to, collapseProgress)
        // When blur is available but the design effects turn header blur off, EnterAlways parts
        // get no blur.
        val blurRadius = if (blurSupported && !CurrentDesignEffects.effects.isHeaderBlurEnabled()) {
            0f
        } else {
            lerpFloat(blurTrack.fromDp, blurTrack.toDp, collapseProgress)
        }
        val floatingTranslation = lerpFloat(
            translationTrack.fromDp,
            translationTrack.toDp,
            collapseProgress
        ) * resources.displayMetrics.density
        var toolbarTop = statusBarInset
        var contentTop = toolbarTop.toFloat()
        val scrollRange = scrollToolbarHeight + statusBarInset
        val scrollOffset = min(toolbarScrollOffset, scrollRange)
        var scrollEnd = 0

        toolbarParts.forEach { part ->
            when (part.scrollMode) {
                ToolbarScrollMode.Scroll -> {
                    val partTop = statusBarInset + scrollEnd - scrollOffset
                    val overlap = (part.effectiveHeight + partTop - statusBarInset).coerceIn(0, part.effectiveHeight)
                    part.view.translationY = (partTop - toolbarTop).toFloat()
                    part.view.alpha = 1f
                    clearRenderBlur(part)
                    contentTop += overlap
                    scrollEnd += part.effectiveHeight
                }
                ToolbarScrollMode.EnterAlways -> {
                    part.view.translationY = (contentTop + floatingTranslation) - toolbarTop
                    part.view.alpha = alpha
                    applyRenderBlur(part, blurRadius)
                    contentTop += part.effectiveHeight * collapseProgress
                }
                ToolbarScrollMode.Pinned -> {
                    part.view.translationY = contentTop - toolbarTop
                    part.view.alpha = 1f
                    clearRenderBlur(part)
                    contentTop += part.effectiveHeight
                }
            }
            toolbarTop += part.effectiveHeight
        }
    }

    /**
     * Non-floating layout. Scroll and EnterAlways parts move up together by the offset, clamped to
     * the collapsible height plus the inset. A Pinned part moves only by the collapsible height
     * above it. EnterAlways alpha is the share still below the inset; for example, inset 50,
     * height 100 and offset 100 give 0.5.
     */
    private fun updateToolbarTranslations() {
        val collapseRange = getCollapsibleToolbarHeight() + statusBarInset
        val collapseOffset = min(toolbarScrollOffset, collapseRange).toFloat()
        var collapsibleTop = 0

        toolbarParts.forEach { part ->
            when (part.scrollMode) {
                ToolbarScrollMode.Scroll, ToolbarScrollMode.EnterAlways -> {
                    part.view.translationY = -collapseOffset
                    collapsibleTop += part.effectiveHeight
                }
                ToolbarScrollMode.Pinned -> {
                    part.view.translationY = -min(toolbarScrollOffset, collapsibleTop).toFloat()
                }
            }
            part.view.alpha = when (part.scrollMode) {
                ToolbarScrollMode.Scroll, ToolbarScrollMode.Pinned -> 1f
                ToolbarScrollMode.EnterAlways ->
                    ((statusBarInset + collapsibleTop - collapseOffset) / part.effectiveHeight.coerceAtLeast(1))
                        .coerceIn(0f, 1f)
            }
            clearRenderBlur(part)
        }
    }

    /**
     * Reassigns the params only on a change, so no extra layout pass is requested.
     */
    private fun setContainerHeight(height: Int) {
        val materialParams = materialView.layoutParams as LayoutParams
        if (materialParams.height == height) {
            return
        }
        materialParams.height = height
        materialView.layoutParams = materialParams
    }

    private fun lerpFloat(start: Float, end: Float, fraction: Float): Float =
        start + (end - start) * fraction

    /**
     * Rounds the result, so lerpInt(0, 80, 0.5f) is 40.
     */
    private fun lerpInt(start: Int, end: Int, fraction: Float): Int =
        (start + (end - start) * fraction).roundToInt()

    /**
     * Without blur, the backdrop is a solid block covering the inset and the visible toolbars.
     * With blur, its height is the animation override or computeMaterialHeight, plus the inset. It
     * slides down from 35% of its height above its place and fades in over the first 20% of the
     * collapsible range. Example: range 200 and offset 20 give fraction 0.1, alpha 0.5 and a
     * translation of -0.315 times the height.
     */
    private fun updateMaterialLayout() {
        if (!blurSupported) {
            val materialHeight = statusBarInset + computeVisibleToolbarHeight()
            setContainerHeight(materialHeight)
            materialView.translationY = 0f
            materialView.alpha = 1f
            materialView.visibility = if (fallbackToolbarBackgroundColor != null && materialHeight > 0) {
                VISIBLE
            } else {
                INVISIBLE
            }
            return
        }

        val collapsedMaterialHeight = materialHeightOverride
            ?: computeMaterialHeight()
        val materialHeight = statusBarInset + collapsedMaterialHeight
        setContainerHeight(materialHeight)

        val baseCollapseRange = getCollapsibleToolbarHeight()
        // Without collapsible toolbars, the total toolbar height serves as the range.
        val alphaRange = if (baseCollapseRange > 0) baseCollapseRange else toolbarHeight.coerceAtLeast(1)
        val clampedOffset = min(toolbarScrollOffset, alphaRange)
        val fraction = clampedOffset / alphaRange.toFloat()
        materialView.translationY = -(materialHeight * 0.35f) * (1f - fraction)
        val alphaOverride = materialAlphaOverride
        materialView.alpha = alphaOverride ?: min(fraction / 0.2f, 1f)

        // The backdrop is hidden at the top unless an animation holds a positive alpha.
        val shouldBeVisible = alphaOverride?.let { it > 0f } ?: (clampedOffset != 0)
        materialView.visibility = if (shouldBeVisible) VISIBLE else INVISIBLE
        updateOverlayAppearance()

        val shouldRedraw = if (alphaOverride != null) shouldBeVisible else clampedOffset > 0
        if (shouldRedraw) {
            materialView.invalidate()
        }
    }

    /**
     * Sizes the overlay to the inset plus the toolbars, and stacks each part's top margin below
     * the previous part, starting under the inset. Only parts with margin params get a margin.
     */
    private fun updateToolbarMargins() {
        val toolbarHeight = statusBarInset + toolbarHeight
        val overlayLayoutParams = toolbarOverlayView.layoutParams
        if (overlayLayoutParams.height != toolbarHeight) {
            overlayLayoutParams.height = toolbarHeight
            toolbarOverlayView.layoutParams = overlayLayoutParams
        }

        var toolbarTop = statusBarInset
        toolbarParts.forEach { part ->
            val layoutParams = part.view.layoutParams as? ViewGroup.MarginLayoutParams
            if (layoutParams != null && layoutParams.topMargin != toolbarTop) {
                layoutParams.topMargin = toolbarTop
                part.view.layoutParams = layoutParams
            }
            toolbarTop += part.effectiveHeight
        }
        updateToolbarVisuals()
        updateMaterialLayout()
    }

    /**
     * The reveal delay absorbs the first pixels, then the fraction rises over 60% of the hide
     * range. Example: a range of 120 gives a delay of 30 and an alpha range of 72, so a 40 px
     * reveal uses up the delay and adds 10/72.
     */
    private fun revealToolbarByScroll(revealDelta: Int) {
        if (revealDelta > 0 && toolbarCollapseFraction < 1f) {
            val delayConsumed = max(0, revealDelta - toolbarAlphaRevealDelayRemaining)
            toolbarAlphaRevealDelayRemaining = max(
                0,
                toolbarAlphaRevealDelayRemaining - revealDelta
            )
            val alphaRange = max(1, (toolbarHideRange() * 0.6f).roundToInt())
            toolbarCollapseFraction = min(
                1f,
                toolbarCollapseFraction + delayConsumed.toFloat() / alphaRange
            )
        }
    }

    /**
     * Fades out over 35% of the hide range, faster than the reveal: with a range of 120, 21 px
     * removes half. Reaching 0 restores the full reveal delay.
     */
    private fun collapseToolbarByScroll(hideDelta: Int) {
        if (hideDelta > 0 && toolbarCollapseFraction > 0f) {
            val alphaRange = max(1, (toolbarHideRange() * 0.35f).roundToInt())
            toolbarCollapseFraction = max(
                0f,
                toolbarCollapseFraction - hideDelta.toFloat() / alphaRange
            )
            if (toolbarCollapseFraction == 0f) {
                toolbarAlphaRevealDelayRemaining = toolbarAlphaRevealDelay()
            }
        }
    }

    /**
     * Uses the same selection as getChildDrawingOrder plus a visibility check. It invalidates the
     * layout so drawChild applies the new filter.
     */
    private fun updateToolbarOverlay() {
        toolbarOverlayView.childViews = toolbarParts
            .filter { part ->
                blurSupported && part.view.visibility == VISIBLE && (
                    part.scrollMode == ToolbarScrollMode.Scroll ||
                        (part.scrollMode == ToolbarScrollMode.EnterAlways && !enterAlwaysRevealing)
                    )
            }
            .map { part -> part.view }

        invalidate()
    }

    /**
     * Picks the floating or the normal layout, then redraws the overlay and notifies listeners.
     */
    private fun updateToolbarVisuals() {
        if (enterAlwaysRevealing) {
            applyCollapsedToolbarLayout()
        } else {
            updateToolbarTranslations()
        }
        toolbarOverlayView.invalidate()
        dispatchToolbarOffsetChanged()
    }

    /**
     * Rescales the hidden distance to the new hide range, so 60 of 120 becomes 75 of 150. It also
     * caps the remaining delay and re-stacks the margins.
     */
    private fun updateToolbarMetrics() {
        val scrollDistanceFraction = pendingScrollDistance.toFloat() / appliedToolbarHideRange
        resolvedToolbarHeight = when {
            toolbarParts.isNotEmpty() -> toolbarParts.sumOf { part -> part.effectiveHeight }
            else -> toolbarHeightOverride ?: dpToPx(56)
        }
        pendingScrollDistance = (toolbarHideRange() * scrollDistanceFraction)
            .roundToInt()
            .coerceIn(0, toolbarHideRange())
        appliedToolbarHideRange = toolbarHideRange()
        toolbarAlphaRevealDelayRemaining = toolbarAlphaRevealDelayRemaining.coerceAtMost(toolbarAlphaRevealDelay())
        updateToolbarMargins()
    }

    /**
     * The layout listener skips GONE views and cannot report visibility flips. Measure and layout
     * therefore compare each part with its last visibility and recompute when any of them differ.
     */
    private fun ensureToolbarsMeasured() {
        if (toolbarParts.isEmpty()) {
            return
        }

        val needsRemeasure = toolbarParts.any { part -> part.hasVisibilityChanged() }
        if (needsRemeasure) {
            toolbarParts.forEach { part ->
                part.updateLastVisibility()
            }
            updateToolbarMetrics()
            updateToolbarOverlay()
        }
    }

    /**
     * Syncs the pinned-only offset first, then queues one bottom-state check for the next
     * animation frame, dropping any check queued earlier.
     */
    private fun scheduleContentCheck() {
        syncScrollFromTarget()
        removeCallbacks(contentCheckRunnable)
        ViewCompat.postOnAnimation(this, contentCheckRunnable)
    }

    // With only pinned toolbars the scroll offset is read from the content target directly.
    private fun syncScrollFromTarget() {
        // Runs only with the passthrough flag set, toolbars present and nothing collapsible. The
        // delta feeds the brightness tracker, and reaching 0 resets everything.
        if (!shouldPassPinnedToolbarNestedScrollToParent || toolbarParts.isEmpty() || getCollapsibleToolbarHeight() != 0) {
            return
        }
        val target = contentScrollTarget ?: return
        val targetOffset = getTargetScrollOffset(target).coerceAtLeast(0)
        val previousOffset = toolbarScrollOffset
        if (previousOffset == targetOffset) {
            return
        }

        contentBrightnessScrollTracker.onScrolled(targetOffset - previousOffset)

        if (targetOffset == 0) {
            resetContentScrollInternal()
            return
        }

        cancelToolbarAnimation()
        toolbarScrollOffset = targetOffset
        updateToolbarVisuals()
        updateMaterialLayout()
    }

    /**
     * Applies dy to the offset and runs the floating logic. Upward scroll starts or continues a
     * reveal when EnterAlways toolbars exist, the touch gesture did not start at the top, and the
     * layout is floating or scrolled past the collapsible height. Downward scroll while floating
     * hides the toolbars after the touch slop, and floating ends once they are fully hidden and
     * transparent. An upward overscroll or an offset of 0 resets everything.
     */
    private fun handleNestedScrollDelta(target: View, dyConsumed: Int, dyUnconsumed: Int, type: Int) {
        if (!isNestedScrollTarget(target)) {
            return
        }
        cancelToolbarAnimation()
        val previousScrollOffset = toolbarScrollOffset
        toolbarScrollOffset = max(0, previousScrollOffset + dyConsumed)
        val allowEnterAlwaysRevealFromCurrentScroll = type != ViewCompat.TYPE_TOUCH || !awaitingTopScroll

        if (
            dyConsumed < 0 &&
            allowEnterAlwaysRevealFromCurrentScroll &&
            enterAlwaysToolbarHeight > 0 &&
            (enterAlwaysRevealing || previousScrollOffset > getCollapsibleToolbarHeight())
        ) {
            // Arms the slop so that reversing to a downward drag does not start hiding right away.
            if (type == ViewCompat.TYPE_TOUCH) {
                revealPending = true
                revealSlopConsumed = 0
            }
            // Entering floating mode starts from fully hidden and takes the toolbars out of the
            // overlay.
            if (!enterAlwaysRevealing) {
                enterAlwaysRevealing = true
                resetToolbarAnimationState()
                updateToolbarOverlay()
            }
            pendingScrollDistance = max(0, pendingScrollDistance + dyConsumed)
            revealToolbarByScroll(-dyConsumed)
        } else if (dyConsumed > 0 && enterAlwaysRevealing) {
            val hideDelta = consumeRevealScroll(dyConsumed, type)
            pendingScrollDistance = min(toolbarHideRange(), pendingScrollDistance + hideDelta)
            collapseToolbarByScroll(hideDelta)
            if (pendingScrollDistance == toolbarHideRange() && toolbarCollapseFraction == 0f) {
                enterAlwaysRevealing = false
                clearPendingScroll()
                updateToolbarOverlay()
            }
        }
        if (dyUnconsumed < 0 || toolbarScrollOffset == 0) {
            resetContentScrollInternal()
            return
        }
        updateToolbarVisuals()
        updateMaterialLayout()
    }

    /**
     * Example: 20 px applied in the pre-scroll and 20 consumed gives no change, while 15 consumed
     * corrects the offset by -5. Scrolls from views that are not targets only clear the remainder.
     */
    private fun consumeNestedScrollOffset(target: View, dyConsumed: Int) {
        if (!isNestedScrollTarget(target)) {
            nestedPreScrollRemainder = 0
            return
        }
        // The pre-scroll part was already applied in onNestedPreScroll.
        val delta = dyConsumed - nestedPreScrollRemainder
        nestedPreScrollRemainder = 0
        if (delta == 0) {
            return
        }
        toolbarScrollOffset = max(0, toolbarScrollOffset + delta)
        if (toolbarScrollOffset == 0) {
            resetContentScrollInternal()
            return
        }
        updateToolbarVisuals()
        updateMaterialLayout()
    }

    /**
     * Unconsumed downward scroll marks the bottom, and upward scroll or remaining downward room
     * clears it. Scrolls from any other target clear it.
     */
    private fun updateScrolledToBottom(target: View, dyConsumed: Int, dyUnconsumed: Int) {
        if (!isContentScrollTarget(target)) {
            setContentScrolledToBottom(false)
            return
        }

        if (dyUnconsumed > 0) {
            setContentScrolledToBottom(true)
        } else if (dyConsumed < 0 || target.canScrollVertically(1)) {
            setContentScrolledToBottom(false)
        }
    }

    /**
     * Can only clear the flag; onNestedScroll detects reaching the bottom.
     */
    private fun updateContentScrolledState(target: View?) {
        if (!isContentScrollTarget(target)) {
            setContentScrolledToBottom(false)
            return
        }

        if (target != null && target.canScrollVertically(1)) {
            setContentScrolledToBottom(false)
        }
    }

    /**
     * Counts only the bound target, once it is laid out and at least half on screen.
     */
    private fun isContentScrollTarget(target: View?): Boolean =
        target === contentScrollTarget &&
            target != null &&
            ViewCompat.isLaidOut(target) &&
            isViewSubstantiallyVisible(target)

    /**
     * Requires at least half of the view's area on screen. Areas are computed as Long so large
     * views cannot overflow Int.
     */
    private fun isViewSubstantiallyVisible(view: View): Boolean {
        if (!view.isShown || view.width <= 0 || view.height <= 0 || !view.getGlobalVisibleRect(visibleRect)) {
            return false
        }

        val visibleArea = visibleRect.width().toLong() * visibleRect.height()
        val totalArea = view.width.toLong() * view.height
        return visibleArea * 2 >= totalArea
    }

    /**
     * A full unbind that also resets the bottom state and the brightness tracker.
     */
    private fun clearContentScrollTarget() {
        contentBrightnessScrollTracker.dispose()
        unbindContentScrollTarget()
        contentScrollTarget = null
        setContentScrolledToBottom(false)
    }

    private fun unbindContentScrollTarget() {
        removeCallbacks(contentCheckRunnable)
        removeScrollObserver()
        contentScrollTarget?.removeOnLayoutChangeListener(layoutChangeListener)
        contentScrollTarget?.removeOnAttachStateChangeListener(attachStateListener)
    }

    /**
     * Skips a dead observer or the one already in use; otherwise it moves the listener from the
     * old observer to the target's current one.
     */
    private fun observeContentScroll(target: View) {
        val observer = target.viewTreeObserver
        if (!observer.isAlive || scrollObserver === observer) {
            return
        }
        removeScrollObserver()
        observer.addOnScrollChangedListener(scrollChangedListener)
        scrollObserver = observer
    }

    /**
     * Removes the listener only from a live observer; the reference is dropped either way.
     */
    private fun removeScrollObserver() {
        val observer = scrollObserver
        if (observer != null && observer.isAlive) {
            observer.removeOnScrollChangedListener(scrollChangedListener)
        }
        scrollObserver = null
    }

    /**
     * Drops any subscription. The blur overlay stays on unless adaptive appearance and blur are
     * both active, in which case the appearance is resolved from scratch.
     */
    private fun refreshBlurState() {
        brightnessSubscription?.dispose()
        brightnessSubscription = null
        materialView.blurOverlayEnabled = !adaptiveMaterialAppearanceEnabled || !blurSupported
        if (adaptiveMaterialAppearanceEnabled && blurSupported) {
            applyOverlayAppearance(resolveOverlayAppearance())
            updateOverlayAppearance()
        }
    }

    /**
     * Samples brightness when the content is scrolled far enough; otherwise it stops sampling and
     * uses the rule-based appearance.
     */
    private fun updateOverlayAppearance() {
        if (!adaptiveMaterialAppearanceEnabled || !blurSupported) {
            return
        }

        if (isBrightnessSamplingNeeded()) {
            startBrightnessSampling()
            return
        }

        brightnessSubscription?.dispose()
        brightnessSubscription = null
        applyOverlayAppearance(resolveOverlayAppearance())
    }

    /**
     * Once a target is bound, the source must be that target, a view inside it, or one of its
     * ancestors. In every case the source must also sit inside the content or the blur container
     * below this layout.
     */
    private fun isNestedScrollTarget(target: View): Boolean {
        if (hasActiveScrollTarget) {
            val activeTarget = activeScrollTarget ?: return false
            if (!isViewHierarchyRelated(target, activeTarget)) {
                return false
            }
        }
        var currentView: View? = target
        while (currentView != null && currentView !== this) {
            if (currentView === contentView || currentView === blurContentView) {
                return true
            }
            currentView = currentView.parent as? View
        }
        return false
    }

    /**
     * Walks up from view and stops at this layout, so only views inside it count.
     */
    private fun isViewHierarchySubView(view: View?, parentView: View): Boolean {
        var currentView = view
        while (currentView != null && currentView !== this) {
            if (currentView === parentView) {
                return true
            }
            currentView = currentView.parent as? View
        }
        return false
    }

    private fun isViewHierarchyRelated(firstView: View, secondView: View): Boolean =
        isViewHierarchySubView(firstView, secondView) || isViewHierarchySubView(secondView, firstView)

    /**
     * Moves the listeners to a new target. The brightness tracker is kept when the old and new
     * targets are nested in each other. Scroll observation starts now only if the target is
     * attached; otherwise attachStateListener starts it later.
     */
    private fun setContentScrollTarget(target: View) {
        val currentTarget = contentScrollTarget
        if (currentTarget === target) {
            updateContentScrolledState(target)
            return
        }
        if (currentTarget == null || !isViewHierarchyRelated(target, currentTarget)) {
            contentBrightnessScrollTracker.dispose()
        }
        unbindContentScrollTarget()
        contentScrollTarget = target
        setContentScrolledToBottom(false)
        target.addOnLayoutChangeListener(layoutChangeListener)
        target.addOnAttachStateChangeListener(attachStateListener)
        if (ViewCompat.isAttachedToWindow(target)) {
            observeContentScroll(target)
        }
    }

    /**
     * The height of the Scroll and EnterAlways parts, excluding GONE ones.
     */
    private fun getCollapsibleToolbarHeight(): Int =
        toolbarParts
            .filter { it.scrollMode != ToolbarScrollMode.Pinned }
            .sumOf { it.effectiveHeight }

    /**
     * The sum of EnterAlways heights; a value of 0 disables every floating path.
     */
    private val enterAlwaysToolbarHeight: Int
        get() = toolbarParts
            .filter { it.scrollMode == ToolbarScrollMode.EnterAlways }
            .sumOf { it.effectiveHeight }

    /**
     * The tallest EnterAlways part, which is the base for the hide range.
     */
    private val enterAlwaysToolbarRevealHeight: Int
        get() =
            toolbarParts
                .filter { it.scrollMode == ToolbarScrollMode.EnterAlways }
                .maxOfOrNull { it.effectiveHeight } ?: 0

    private fun getPinnedToolbarHeight(): Int =
        toolbarParts
            .filter { it.scrollMode == ToolbarScrollMode.Pinned }
            .sumOf { it.effectiveHeight }

    private val scrollToolbarHeight: Int
        get() = toolbarParts
            .filter { it.scrollMode == ToolbarScrollMode.Scroll }
            .sumOf { it.effectiveHeight }

    /**
     * A quarter of the hide range, for example 30 for 120.
     */
    private fun toolbarAlphaRevealDelay(): Int = (toolbarHideRange() * 0.25f).roundToInt()

    /**
     * One and a half times the tallest EnterAlways part, and at least 1: 80 gives 120, and no such
     * part gives 1.
     */
    private fun toolbarHideRange(): Int = max(1, (enterAlwaysToolbarRevealHeight * 1.5f).roundToInt())

    /**
     * Dark at the top only for LightContent, Auto otherwise; sampling takes over once the content
     * is scrolled far enough.
     */
    private fun resolveOverlayAppearance(): OverlayAppearance =
        if (appearanceAtTop == AppearanceAtTop.LightContent && isContentAtTop) {
            OverlayAppearance.Dark
        } else {
            OverlayAppearance.Auto
        }

    /**
     * Treats a null result as a light theme.
     */
    private fun isSystemDarkTheme(): Boolean {
        ThemeColors.init()
        return ThemeColors.isDark(context) == true
    }

    /**
     * Records the appearance, swaps the material if it differs, and notifies the listener when
     * either changed and notifying is allowed.
     */
    private fun applyOverlayAppearance(
        appearance: OverlayAppearance,
        notifyListener: Boolean = true
    ) {
        val appearanceChanged = overlayAppearance != appearance
        overlayAppearance = appearance

        val targetMaterial = when (appearance) {
            OverlayAppearance.Auto -> VkMaterialView.Material.GradientTopThemed
            OverlayAppearance.Light -> VkMaterialView.Material.GradientTopLight
            OverlayAppearance.Dark -> if (isSystemDarkTheme()) {
                VkMaterialView.Material.GradientTopDark
            } else {
                VkMaterialView.Material.GradientTopOverlay
            }
        }
        val materialChanged = materialView.material != targetMaterial
        if (materialChanged) {
            materialView.material = targetMaterial
        }
        if (notifyListener && (appearanceChanged || materialChanged)) {
            overlayAppearanceChangedListener?.invoke(appearance)
        }
    }

    /**
     * Light content maps to the Light overlay and dark content to the Dark overlay.
     */
    private fun VkContentBrightness.toOverlayAppearance(): OverlayAppearance = when (this) {
        VkContentBrightness.Light -> OverlayAppearance.Light
        VkContentBrightness.Dark -> OverlayAppearance.Dark
    }
}
