/*
 * Builds and sizes the content of a context menu shown next to an anchor view or an anchor
 * rectangle, while showing and dismissing the window are left to subclasses through showMenu and
 * dismiss. createContentView inflates the root layout and sets up the RecyclerView list with the
 * given adapter and decoration. When overlay content is supplied, buildContent moves the list into
 * a vertical container next to that overlay, inside a NestedScrollView. Sizing runs through
 * updateSize, layoutContent and measureContent, which fit the content into the window or screen
 * after system bars, offsets and a top margin are taken off. Anchor geometry helpers let
 * subclasses choose placement, and the nested types model items, display limits and the builders
 * that builder() picks between.
 */
package com.vk.core.view.components.context.menu

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resids.ResourceIds
import app.viewext.getNavigationBarSize
import app.viewext.orEmpty
import com.vk.core.extensions.screenBounds
import com.vk.core.extensions.windowBoundsInScreen
import com.vk.core.util.AppContextHolder
import com.vk.core.util.ScreenUtils
import com.vk.core.util.getStatusBarHeight
import com.vk.core.view.components.badge.VkBadge
import com.vk.core.view.components.context.menu.internal.ContextMenuItem
import com.vk.core.view.components.context.menu.internal.ContextMenuRegistry
import com.vk.core.view.components.context.menu.internal.ContextMenuWindowImplementation
import com.vk.core.view.components.context.menu.internal.MenuOverlayPresenter
import com.vk.core.view.components.counter.VkCounter
import com.vk.core.view.components.picture.PictureContent
import com.vk.core.view.model.IconTint2
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextStyle
import lego.screen.LegoScreenGate
import strings.StringIds
import theme.ThemeColors
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt
import ui.drawables.screenLongerSide
import ui.drawables.screenShorterSide

/**
 * anchorRect needs anchorView or mainAnchorRect, and anchorRootView needs anchorView or
 * rectParentView; without them those helpers throw IllegalStateException. asFloating selects
 * measured, self-laid-out content over a full-width, horizontally centred layout.
 */
abstract class VkContextMenu(
    protected val context: Context,
    protected val asFloating: Boolean,
    protected val itemsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?,
    private val itemsDecoration: RecyclerView.ItemDecoration?,
    protected val anchorView: View? = null,
    protected val rectParentView: View? = null,
    protected val displayParams: DisplayParams,
    protected val ignoreAnchorsWindowBounds: Boolean,
    protected val mainAnchorRect: Rect? = null,
    protected val contentAttachStateChangeListener: View.OnAttachStateChangeListener?,
    protected val overlayContentView: View? = null,
    protected val overlayContentPosition: OverlayContentPosition = OverlayContentPosition.Above,
) {
    private var showAction: (() -> Unit)? = null
    private var dismissAction: (() -> Unit)? = null

    /**
     * These are set only in createContentView. relayout and relayoutContent read listView and
     * popupContentView, so calling them earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var listView: View
    protected lateinit var backgroundView: View
    protected lateinit var popupContentView: View
    /**
     * isShowing reports true exactly while this is non-null, so the subclass that shows and
     * dismisses the window controls that answer by setting and clearing it.
     */
    var windowImplementation: ContextMenuWindowImplementation? = null

    /**
     * Subclasses may override these; the base class returns the private show and dismiss
     * callbacks.
     */
    open val onShowAction: (() -> Unit)?
        get() = showAction

    open val onDismissAction: (() -> Unit)?
        get() = dismissAction

    /**
     * A null maxWidth falls back to defaultMaxWidth. A null maxHeight leaves only the
     * screen-derived limit. horizontalOffset is subtracted once per side. The three paddings are
     * applied by updateSize.
     */
    class DisplayParams(
        val maxWidth: Int?,
        val maxHeight: Int?,
        val topMargin: Int,
        val horizontalOffset: Int,
        val paddingHorizontal: Int,
        val paddingTop: Int,
        val paddingBottom: Int,
    )

    @kotlin.e_2
    class MenuItem2(
        override val text: CharSequence?,
        val before: ContextMenuIcon? = null,
        val isChecked: Boolean = false,
        val withSeparatorAbove: Boolean = false,
        val isNegative: Boolean = false,
        val clickListener: () -> Unit,
    ) : ContextMenuItem() {
        /**
         * Wraps a plain Drawable. A non-null colour int becomes a ColorTint and null keeps the
         * default tint. A null icon leaves the item with no leading icon.
         */
        constructor(
            text: CharSequence?,
            icon: Drawable? = null,
            iconTint: Int? = null,
            isChecked: Boolean = false,
            withSeparatorAbove: Boolean = false,
            isNegative: Boolean = false,
            clickListener: () -> Unit,
        ) : this(
            text = text,
            before = icon?.let {
                ContextMenuIcon.DrawableIcon(
                    it,
                    if (iconTint != null) {
                        IconTint2.ColorTint(IconTint2.fromColorInt(iconTint))
                    } else {
                        IconTint2.IconTintDefaults
                    },
                )
            },
            isChecked = isChecked,
            withSeparatorAbove = withSeparatorAbove,
            isNegative = isNegative,
            clickListener = clickListener,
        )
    }

    /**
     * Holds the anchor configuration. build turns it into the concrete menu that showBelow then
     * shows.
     */
    abstract class MenuAnchor(
        protected val anchorView: View? = null,
        protected val anchorRect: Rect? = null,
        protected val rectParentView: View? = null,
        protected val isFloating: Boolean,
        protected val checkedIconColor: Int,
    ) {
        abstract fun build(): VkContextMenu
    }

    abstract class MenuParams protected constructor(
        anchorView: View? = null,
        anchorRect: Rect? = null,
        rectParentView: View? = null,
        isFloating: Boolean,
        checkedIconColor: Int = ThemeColors.resolveColor(ResourceIds.menuCheckedIconColor),
    ) : MenuAnchor(anchorView, anchorRect, rectParentView, isFloating, checkedIconColor) {
        /**
         * Takes the anchor's context first, then the rect parent's. Without either it prepares
         * theme colours and uses the application context.
         */
        protected val context: Context =
            anchorView?.context ?: rectParentView?.context ?: run {
                ThemeColors.ensureReady()
                AppContextHolder.context
            }
        protected val dimAmount: Float = 0f
        protected val maxWidth: Int? = null
        protected var topOffset: Int = 0
        protected val isScrollable: Boolean = false
        protected val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
        protected val backgroundDrawable: Drawable? = null
        protected val itemDecoration: RecyclerView.ItemDecoration? = null
        protected val attachListener: View.OnAttachStateChangeListener? = null
        protected val ignoreAnchorsWindowBounds: Boolean = false
        protected val contentRect: Rect? = null
        protected val contentView: View? = null
        protected val minHeight: Int? = null
        protected val minWidth: Int? = null
        protected val maxHeight: Int? = null
        protected val items: MutableList<MenuItems> = ArrayList()
        protected val contentHeightProvider: () -> Int? = { null }
        /**
         * Converted from dp once at construction, using the context resolved above.
         */
        protected var smallSpacing: Int = 4.dpToPxInt(context)
        protected var mediumSpacing: Int = 16.dpToPxInt(context)
        protected var largeSpacing: Int = 24.dpToPxInt(context)
        protected var extraLargeSpacing: Int = 40.dpToPxInt(context)
        protected val overlayPosition: OverlayContentPosition = OverlayContentPosition.Above

        /**
         * Appends the item wrapped as a new-style entry and returns this for chaining. Adding the
         * same item twice lists it twice.
         */
        fun add(item: Item): MenuParams {
            items.add(MenuItems.Item(item))
            return this
        }

        /**
         * Each call builds a fresh menu and shows it, passing isCentered through.
         */
        fun showBelow(isCentered: Boolean = false): VkContextMenu = build().showMenu(isCentered)
    }

    abstract class MenuBuilder protected constructor(
        anchorView: View? = null,
        anchorRect: Rect? = null,
        rectParentView: View? = null,
        isFloating: Boolean,
        checkedIconColor: Int = ThemeColors.resolveColor(ResourceIds.menuCheckedIconColor),
    ) : MenuParams(anchorView, anchorRect, rectParentView, isFloating, checkedIconColor)

    /**
     * Lets one list hold both new Item entries and legacy MenuItem2 entries.
     */
    interface MenuItems {
        data class Item(val item: VkContextMenu.Item) : MenuItems

        data class LegacyItem(val item: MenuItem2) : MenuItems
    }

    interface Item {
        sealed interface Leading {
            data class Icon(
                val iconResId: Int,
                val iconTint: IconTint2 = IconTint2.IconTintDefaults,
                val badge: VkBadge.Appearance? = null,
            ) : Leading

            data class DrawableIcon(
                val drawable: Drawable,
                val drawableTint: IconTint2 = IconTint2.IconTintDefaults,
                val badge: VkBadge.Appearance? = null,
            ) : Leading

            data class Picture(val content: PictureContent) : Leading

            data class Avatar(val content: PictureContent) : Leading

            data object Spinner : Leading
        }

        sealed interface Trailing {
            data class Icon(val iconResId: Int) : Trailing
        }

        sealed interface Middle {
            data class Text(
                val text: CharSequence,
                val textStyle: TextStyle? = null,
                val line: TextLine = TextLine.Multiline,
                val counter: Counter? = null,
            ) : Middle

            data class Counter(
                val count: Int,
                val appearance: VkCounter.CounterAppearance = VkCounter.CounterAppearance.Appearance.Neutral,
                val mode: VkCounter.Mode = VkCounter.Mode.Tertiary,
                val size: VkCounter.Size = VkCounter.Size.Small,
            )
        }

        data object Divider : Item

        data class Header(
            val text: CharSequence,
            val line: HeaderLine = HeaderLine.Oneline,
        ) : Item

        /**
         * A clickable row. checkedIconTint is resolved from the theme when the item is created,
         * not when it is drawn.
         */
        data class Action(
            val before: Leading? = null,
            val middle: Middle,
            val after: Trailing? = null,
            val isChecked: Boolean = false,
            val enabled: Boolean = true,
            val checkedIconTint: Int = ThemeColors.resolveColor(ResourceIds.actionCheckedIconTint),
            val clickListener: () -> Unit,
        ) : Item {
            /**
             * Maps the text to a Middle.Text with the default multiline setting. A non-null icon
             * becomes a DrawableIcon with the given tint.
             */
            constructor(
                context: Context,
                text: CharSequence,
                icon: Drawable? = null,
                iconTint: IconTint2 = IconTint2.IconTintDefaults,
                isChecked: Boolean = false,
                enabled: Boolean = true,
                clickListener: () -> Unit,
            ) : this(
                before = icon?.let { Leading.DrawableIcon(it, iconTint) },
                middle = Middle.Text(text = text),
                isChecked = isChecked,
                enabled = enabled,
                clickListener = clickListener,
            )

            /**
             * Converts a legacy item by mapping each ContextMenuIcon variant to the matching
             * Leading slot. Null text becomes an empty string through orEmpty, and enabled keeps
             * its default of true.
             */
            constructor(context: Context, legacyItem: MenuItem2) : this(
                before = when (val before = legacyItem.before) {
                    is ContextMenuIcon.ResIdIcon -> {
                        Leading.Icon(before.iconResId, before.tint)
                    }
                    is ContextMenuIcon.DrawableIcon -> {
                        Leading.DrawableIcon(before.drawable, before.tint)
                    }
                    ContextMenuIcon.SpinnerIcon -> Leading.Spinner
                    null -> null
                },
                middle = Middle.Text(text = legacyItem.text.orEmpty()),
                isChecked = legacyItem.isChecked,
                clickListener = legacyItem.clickListener,
            )
        }

        data class Expandable(
            val before: Leading? = null,
            val middle: Middle,
            val children: List<Action>,
            val enabled: Boolean = true,
            val onExpanded: (Boolean) -> Unit,
        ) : Item

        data class ToolButton(
            val text: CharSequence,
            val iconResId: Int,
            val enabled: Boolean = true,
            val clickListener: () -> Unit,
        )

        /**
         * Two buttons are required; the third is optional.
         */
        data class ToolButtons(
            val first: ToolButton,
            val second: ToolButton,
            val third: ToolButton? = null,
        ) : Item

        /**
         * Unlimited uses Int.MAX_VALUE as its cap. Header Multiline allows 3 lines, whereas
         * TextLine.Multiline allows 2.
         */
        enum class HeaderLine(val maxLines: Int) {
            Unlimited(Int.MAX_VALUE),
            Oneline(1),
            Multiline(3),
        }

        enum class TextLine(val maxLines: Int) {
            Oneline(1),
            Multiline(2),
        }
    }

    /**
     * Decides whether buildContent adds the overlay before or after the list in its vertical
     * container.
     */
    enum class OverlayContentPosition {
        Above,
        Below,
    }

    companion object {
        /**
         * The implementation depends on whether the Lego screen is visible for the anchor's
         * context. The Lego builder gets only the anchor view, with no rect or rect parent.
         */
        fun builder(
            anchorView: View,
            isFloating: Boolean,
            checkedIconColor: Int = ThemeColors.resolveColor(ResourceIds.menuCheckedIconColor),
        ): MenuBuilder {
            return if (LegoScreenGate.isLegoVisible(anchorView.context)) {
                VkLegoContextMenu.Builder(
                    anchorView = anchorView,
                    anchorRect = null,
                    rectParentView = null,
                    isFloating = isFloating,
                    checkedIconColor = checkedIconColor,
                )
            } else {
                PopupContextMenu.AnchorViewMenuBuilder(anchorView, isFloating, checkedIconColor)
            }
        }

        @JvmStatic
        protected fun mediumPadding(context: Context) = 16.dpToPxInt(context)

        @JvmStatic
        protected fun largePadding(context: Context) = 20.dpToPxInt(context)
    }

    /**
     * 480dp caps the width both when DisplayParams.maxWidth is null in measureContent and in the
     * non-floating layout.
     */
    open fun defaultMaxWidth(context: Context) = 480.dpToPxInt(context)

    protected abstract fun createBackground(): Drawable

    /**
     * Returns true only when the Lego screen is visible, an anchor or rect parent exists, and the
     * registry holds a popup for it. anchorView takes precedence over rectParentView as the lookup
     * key.
     */
    private fun hasOverlayRegistration(): Boolean {
        if (!LegoScreenGate.isLegoVisible(context)) return false
        val anchor = anchorView ?: rectParentView ?: return false
        return ContextMenuRegistry.popupForAnchor(anchor) != null
    }

    /**
     * Non-zero only with overlay content on a visible Lego screen. For example, a 24px status bar
     * and a topMargin of 8 give 32, which buildContent uses as the scroll view's top padding.
     */
    protected fun topInset() =
        if (overlayContentView != null && LegoScreenGate.isLegoVisible(context)) {
            context.getStatusBarHeight() + displayParams.topMargin
        } else {
            0
        }

    /**
     * Follows the same condition as topInset but returns the navigation bar size, used as the
     * scroll view's bottom padding.
     */
    protected fun bottomInset() =
        if (overlayContentView != null && LegoScreenGate.isLegoVisible(context)) {
            context.getNavigationBarSize()
        } else {
            0
        }

    /**
     * 8dp, used in buildContent as the gap between the overlay and the list.
     */
    private fun anchorMargin() = 8f.dpToPx(context).toInt()

    private fun wrapForRuntime(view: View): View {
        // Hosts with a registered overlay popup wrap the overlay content through a presenter.
        if (!LegoScreenGate.isLegoVisible(context)) return view
        val anchor = anchorView ?: rectParentView ?: return view
        val popup = ContextMenuRegistry.popupForAnchor(anchor)
        if (popup != null) {
            // Each call creates a new presenter and binds it in the registry under the same anchor
            // used for the lookup, before it wraps the view.
            val presenter = MenuOverlayPresenter(popup)
            ContextMenuRegistry.bindRuntime(anchor, presenter)
            return presenter.wrapContent(view)
        }
        return view
    }

    /**
     * Unlike anchorWidth, this falls back to 0 instead of throwing when neither anchor source
     * exists.
     */
    protected fun anchorHeight(): Int =
        anchorView?.height ?: mainAnchorRect?.height()
        ?: 0

    /**
     * Calculate popupWindow width and height
     */
    private fun View.layoutContent(
        topMargin: Int,
        reservedHeight: Int,
        applyContentPadding: Boolean,
    ) {
        val window = anchorRootView()
        // Padding is set before measuring, so the measured size below includes it.
        if (applyContentPadding) {
            val horizontalPadding = displayParams.paddingHorizontal
            setPadding(horizontalPadding, displayParams.paddingTop, horizontalPadding, displayParams.paddingBottom)
        }

        when {
            // Floating content is measured within the computed limits and laid out at the origin,
            // so measuredWidth and measuredHeight give its final size.
            asFloating -> {
                measureContent(
                    window = window,
                    topMargin = topMargin,
                    reservedHeight = reservedHeight,
                )
                val width = measuredWidth
                val height = measuredHeight
                layout(0, 0, width, height)
            }
            else -> {
                // Non-floating width is the window width capped at 480dp. For example, a 1440px
                // window at density 2.75 gives min(1440, 1320) = 1320.
                val width = window.width.coerceAtMost(defaultMaxWidth(context))
                layoutParams = FrameLayout.LayoutParams(width, WRAP_CONTENT, Gravity.CENTER_HORIZONTAL)
            }
        }
    }

    /**
     * Always applies DisplayParams padding. reservedHeight defaults to 0 for callers with nothing
     * else stacked beside the content.
     */
    protected fun View.updateSize(topMargin: Int, reservedHeight: Int = 0) =
        layoutContent(topMargin, reservedHeight, applyContentPadding = true)

    protected open fun View.measureContent(window: View, topMargin: Int, reservedHeight: Int) {
        val navigationBarSize = context.getNavigationBarSize()
        val statusBarHeight = window.context.getStatusBarHeight()
        // Floating content keeps 16dp free at the top and bottom, other content keeps 8dp.
        val contentPaddingVertical = when {
            asFloating -> 16.dpToPxInt(context)
            else -> 8.dpToPxInt(context)
        }
        // With ignoreAnchorsWindowBounds the limits come from the application screen's shorter and
        // longer sides instead of the anchor window.
        val screenWidth = when {
            ignoreAnchorsWindowBounds -> AppContextHolder.context.screenShorterSide
            else -> window.width
        }
        val screenHeight = when {
            ignoreAnchorsWindowBounds -> AppContextHolder.context.screenLongerSide
            else -> window.height
        }
        val acceptableWidth = displayParams.maxWidth ?: defaultMaxWidth(context)
        // For example, with a 1080px screen, a null maxWidth (1440px at density 3) and a
        // horizontalOffset of 16, this gives min(1080, 1440) - 32 = 1048.
        val screenMaxWidth = minOf(screenWidth, acceptableWidth) - displayParams.horizontalOffset * 2
        // Twice the vertical content padding is taken off so the content keeps that space free at
        // both edges. The result is clamped at 0 so a tall topMargin or reservedHeight never builds a
        // negative AT_MOST spec.
        val screenMaxHeight = (
            screenHeight - topMargin - navigationBarSize - statusBarHeight - reservedHeight - contentPaddingVertical * 2
        ).coerceAtLeast(0)

        val maxHeight = displayParams.maxHeight
        // For example, a 2340 screen height minus topMargin 100, navigation bar 126, status bar 72
        // and 2×48 padding leaves 1946. A maxHeight of 800 then lowers the limit to 800.
        val contentHeight = when {
            maxHeight != null -> minOf(screenMaxHeight, maxHeight)
            else -> screenMaxHeight
        }
        // AT_MOST lets the content wrap to less than these limits while never exceeding them.
        measure(
            View.MeasureSpec.makeMeasureSpec(screenMaxWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.AT_MOST),
        )
    }

    /**
     * Uses the anchor root's bounds as chosen by boundsOf. If that yields null, it uses the rect
     * parent root's height, and it throws when neither source exists.
     */
    protected fun rootViewHeight(): Int =
        anchorView?.rootView?.boundsOf()?.height()
            ?: rectParentView?.rootView?.height
            ?: throw IllegalStateException("No root view provided")

    /**
     * Uses the measured width, so the anchor must already have been measured for a meaningful
     * value.
     */
    protected fun anchorWidth() = anchorView?.measuredWidth ?: mainAnchorRect?.width() ?: throw IllegalStateException("No anchor provided")

    /**
     * Returns true when the content should be placed above the anchor.
     */
    protected fun fitsBelowAnchor(contentHeight: Int, topMargin: Int): Boolean {
        // For example, anchor top 1000, bottom 1100, status bar 72, paddingHorizontal 16,
        // topMargin 8: windowContentTop is 56 and the space above is 952, so content of 600
        // returns true. Content of 1200 with bottom 2214 gives 1122 below, which is still too
        // small; then 952 >= 1122 is false.
        val anchorRect = anchorRect()

        val windowContentTop = context.getStatusBarHeight() - displayParams.paddingHorizontal
        val windowContentBottom = if (ignoreAnchorsWindowBounds) {
            AppContextHolder.context.screenLongerSide
        } else {
            anchorRootView().height
        }.let {
            // In portrait the virtual navigation bar size is taken off the bottom edge.
            if (ScreenUtils.isPortraitScreen) it - ScreenUtils.getVirtualNavBarSize() else it
        }

        val allowedAboveAnchor = anchorRect.top + displayParams.paddingHorizontal - topMargin - windowContentTop
        val allowedBelowAnchor = windowContentBottom - anchorRect.bottom + displayParams.paddingHorizontal - topMargin

        return when {
            allowedAboveAnchor >= contentHeight -> true  // fits atop, open on top
            allowedBelowAnchor >= contentHeight -> false // does not fit atop but fits below, open below
            else -> allowedAboveAnchor >= allowedBelowAnchor // none fits, return side with more space
        }
    }

    /**
     * The anchor view's bounds win. mainAnchorRect is used only when there is no anchor view, or
     * when its bounds come back null.
     */
    protected fun anchorRect(): Rect =
        anchorView?.boundsOf() ?: mainAnchorRect ?: throw IllegalStateException("No anchor rect provided")

    protected fun anchorRootView(): View =
        if (anchorView == null) {
            rectParentView?.rootView ?: throw IllegalStateException("No anchor view provided")
        } else {
            // With an anchor view present, its root view is asserted non-null.
            anchorView.rootView!!
        }

    /**
     * Resizes the list, then, when the list sits inside the scroll container, lays out that
     * container again without reapplying DisplayParams padding.
     */
    protected fun relayoutContent(topMargin: Int) {
        relayout(topMargin, reservedHeight = 0)
        if (popupContentView != listView) {
            popupContentView.layoutContent(topMargin, reservedHeight = 0, applyContentPadding = false)
        }
    }

    /**
     * When overlay content wraps the list, the list gets LinearLayout params fixed at its measured
     * size, so the container keeps that size.
     */
    open fun relayout(topMargin: Int, reservedHeight: Int) {
        listView.updateSize(topMargin, reservedHeight)
        if (popupContentView != listView) {
            listView.layoutParams = LinearLayout.LayoutParams(
                listView.measuredWidth,
                listView.measuredHeight,
            )
        }
    }

    @SuppressLint("InflateParams")
    open fun createContentView(context: Context, topMargin: Int): ViewGroup {
        val root = LayoutInflater.from(context).inflate(R.layout.checkbox_item_layout, null) as ViewGroup
        // RecyclerView, Background
        val scrollable = root.findViewById<RecyclerView>(R.id.context_menu_list)
        scrollable.background = createBackground()
        // Fixed size holds for the plain list; buildContent turns it off when the list is stacked
        // with overlay content.
        scrollable.setHasFixedSize(true)
        scrollable.layoutManager = LinearLayoutManager(context)
        // don't animate new items add
        scrollable.layoutAnimation = null
        scrollable.itemAnimator = null
        scrollable.adapter = itemsAdapter
        itemsDecoration?.let { scrollable.addItemDecoration(it) }
        // with overlay content the list is sized together with the overlay in buildContent
        if (overlayContentView == null) {
            scrollable.updateSize(topMargin)
        }
        listView = scrollable
        popupContentView = buildContent(root, topMargin)

        // Close Handler
        val closeView = root.findViewById<View>(R.id.context_menu_background)
        // Floating menus drop the close view's background, but the view still dismisses on click.
        when {
            asFloating -> closeView.background = null
        }
        closeView.setOnClickListener { dismiss() }
        // Labels the close view's accessibility action with the close string.
        ViewCompat.replaceAccessibilityAction(
            closeView,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.i,
            context.getString(StringIds.close),
            null,
        )
        backgroundView = closeView

        return root
    }

    // Places the overlay content above or below the list inside a scroll container.
    private fun buildContent(root: ViewGroup, topMargin: Int): View {
        // The insets and overlay check are computed before the early return. Root clipping is
        // relaxed whenever an overlay registration exists, even without overlay content.
        val useOverlay = hasOverlayRegistration()
        val topInset = topInset()
        val bottomInset = bottomInset()
        if (useOverlay) {
            // Turning off clipping along root, container, host and scroll view lets children draw
            // outside their own bounds.
            root.clipChildren = false
            root.clipToPadding = false
        }
        // Without overlay content the list stays in the root and is returned as the content view.
        val overlayView = overlayContentView ?: return listView
        val wrapped = wrapForRuntime(overlayView)
        (wrapped.parent as? ViewGroup)?.removeView(wrapped)
        root.removeView(listView)
        val scrollable = listView as RecyclerView
        // Inside the NestedScrollView the list no longer scrolls on its own: its size follows its
        // content, and the outer view handles scrolling.
        scrollable.setHasFixedSize(false)
        listView.isNestedScrollingEnabled = false
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            clipChildren = !useOverlay
            clipToPadding = !useOverlay
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
        val overlayGap = anchorMargin()
        // The overlay keeps its own size params, and missing params become WRAP_CONTENT.
        val wrappedWidthParam = wrapped.layoutParams?.width ?: WRAP_CONTENT
        val wrappedHeightParam = wrapped.layoutParams?.height ?: WRAP_CONTENT
        // With a registered overlay, a full-width FrameLayout hosts the wrapped view centred
        // horizontally; otherwise the wrapped view is added directly.
        val overlayHost = if (useOverlay) {
            FrameLayout(context).apply {
                clipChildren = false
                clipToPadding = false
                addView(wrapped, FrameLayout.LayoutParams(wrappedWidthParam, wrappedHeightParam, Gravity.CENTER_HORIZONTAL))
            }
        } else {
            wrapped
        }
        listView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        val overlayLayoutParams = LinearLayout.LayoutParams(
            if (useOverlay) MATCH_PARENT else wrappedWidthParam,
            wrappedHeightParam,
        )
        // The order of addView sets the vertical order. The gap margin goes on the overlay's side
        // that faces the list.
        when (overlayContentPosition) {
            OverlayContentPosition.Above -> {
                overlayLayoutParams.bottomMargin = overlayGap
                container.addView(overlayHost, overlayLayoutParams)
                container.addView(listView)
            }
            OverlayContentPosition.Below -> {
                overlayLayoutParams.topMargin = overlayGap
                container.addView(listView)
                container.addView(overlayHost, overlayLayoutParams)
            }
        }
        val scrollView = NestedScrollView(context).apply {
            isFillViewport = false
            isVerticalScrollBarEnabled = false
            // Inset padding keeps content clear of the status and navigation bars, and clipping is
            // relaxed so content can show within that padding while scrolling.
            val needsInsetPadding = topInset > 0 || bottomInset > 0
            clipChildren = !needsInsetPadding && !useOverlay
            clipToPadding = !needsInsetPadding && !useOverlay
            setPadding(0, topInset, 0, bottomInset)
            this.layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER_HORIZONTAL)
            addView(container)
        }
        root.addView(scrollView)
        // set default contentWidth
        scrollView.layoutContent(topMargin, reservedHeight = 0, applyContentPadding = false)
        return scrollView
    }

    fun isShowing() = windowImplementation != null

    abstract fun showMenu(isCentered: Boolean): VkContextMenu

    abstract fun dismiss()

    /**
     * Chooses window-in-screen bounds or screen bounds according to ignoreAnchorsWindowBounds.
     * anchorRect and rootViewHeight both rely on this choice.
     */
    protected fun View.boundsOf(): Rect? = if (ignoreAnchorsWindowBounds) {
        windowBoundsInScreen()
    } else {
        screenBounds()
    }
}
