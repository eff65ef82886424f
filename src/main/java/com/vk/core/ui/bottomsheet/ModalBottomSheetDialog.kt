/*
 * A modal bottom sheet dialog that stores its settings through setters and builds its whole view
 * tree when content is set. setContentView hands the caller's view to wrapContent, which inflates
 * the coordinator layout, fills the header, buttons and optional custom view, and wraps the
 * content in a scroll or frame container. wrapContent also attaches a ModalBottomSheetBehavior
 * that starts hidden. show() posts a delayed task that moves the sheet to collapsed or expanded
 * and installs a dim layer whose alpha behaviorCallback drives as the sheet slides. dismiss()
 * first animates the sheet to hidden, and the state callback then closes the dialog. Most setters
 * only store values that wrapContent reads once, so they must be called before setContentView;
 * ScrollVisibilityController shows or hides the header shadow from a RecyclerView's scroll offset.
 */
package com.vk.core.ui.bottomsheet

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.vk.core.extensions.childrenIterator
import com.vk.core.extensions.doOnLayoutChange
import com.vk.core.extensions.gone
import com.vk.core.extensions.isGone
import com.vk.core.extensions.isScrollableContent
import com.vk.core.extensions.isVisible
import com.vk.core.extensions.postOnLayout
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setOnClickThrottledDebounce
import com.vk.core.extensions.setPaddingBottom
import com.vk.core.extensions.setPaddingTop
import com.vk.core.extensions.visible
import com.vk.core.ui.R
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.ui.bottomsheet.internal.PeekHeightStrategy
import com.vk.core.ui.bottomsheet.internal.SheetConfig
import com.vk.core.util.ColorUtils
import com.vk.core.util.Screen

import dialogs.ButtonClickListener
import drawables.SheetBackgrounds
import outline.RoundedOutlineProvider
import statusbar.StatusBarUtils

import java.lang.ref.WeakReference

import kotlin.collections.ArrayDeque
import kotlin.math.min

/**
 * show, dismiss and setSize each return early when ownerActivity is null, so the dialog only works
 * when it has an owner activity.
 */
open class ModalBottomSheetDialog constructor(
    context: Context,
    theme: Int
) : AppCompatDialog(context, theme) {

    /**
     * Assigned in wrapContent. Reading any of these lateinit views before setContentView, for
     * example through getToolbar or getPositiveButton, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coordinator: CoordinatorLayout
    private lateinit var bottomSheet: ViewGroup
    private lateinit var contentHolder: ViewGroup
    private lateinit var llTitleContainer: ViewGroup
    private lateinit var ivClose: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var ivEndIcon: ImageView
    private lateinit var headerShadow: View
    private lateinit var toolbar: ViewGroup
    private lateinit var endTitle: TextView
    /**
     * Null until wrapContent creates it, so setStrategy and setState have no effect before
     * setContentView.
     */
    private var behavior: ModalBottomSheetBehavior<ViewGroup>? = null

    /**
     * Set to null when wrapContent removes the container: the buttons container when no button is
     * shown, the content container when there is no visible custom view. updateSheetTranslation
     * and setSize skip null values.
     */
    private var buttonsContainer: ViewGroup? = null
    private var contentContainer: ViewGroup? = null

    /**
     * wrapContent detaches this view from any earlier parent before adding it to the content
     * container.
     */
    private var customView: View? = null
    private lateinit var positiveButton: TextView
    private lateinit var negativeButton: TextView

    /**
     * A button is shown only when its text is not blank and its listener is set. Otherwise
     * wrapContent hides the button and removes it.
     */
    private var positiveButtonText: CharSequence = ""
    private var negativeButtonText: CharSequence = ""

    /**
     * Drawable resource used as the positive button's background when non-null.
     */
    private var positiveBackgroundRes: Int? = null

    private var positiveListener: ButtonClickListener? = null

    private var negativeListener: ButtonClickListener? = null

    /**
     * When true, the slide callback animates the close button, title shift and shadow. When false,
     * wrapContent sets them once and they stay fixed.
     */
    private var handleToolbar: Boolean = true

    private var title: CharSequence = ""

    private var subtitle: CharSequence = ""

    /**
     * Заголовок с правой стороны
     */
    private var endTitleText: CharSequence? = null

    /**
     * Листенер заголовка с правой стороны
     */
    internal var endTitleListener: ((View) -> Unit)? = null

    /**
     * Иконка справа от заголовков
     */
    private var endIcon: Drawable? = null

    /**
     * Описание иконки [endIcon]
     */
    private var endIconDescription: CharSequence? = null

    /**
     * Листенер иконки [endIcon]
     */
    internal var endIconListener: ((View) -> Unit)? = null

    /**
     * Null keeps the value from the inflated layout.
     */
    private var titleGravity: Int? = null
    private var titleAppearance: Int? = null
    private var maxTitleLines: Int? = null

    /**
     * Main-thread handler that runs the delayed expand task posted by show.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The expand task posted by show. dismiss and any later show remove it, so it cannot reopen a
     * sheet that is hiding.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Used only as the content's bottom margin when both buttons are shown.
     */
    private var peekHeight: Int = Screen.dp(125)
    /**
     * Start, end and bottom margin of the content holder. It is applied only with
     * applyContentMargins or with a backgroundColor.
     */
    private var contentSpace: Int = 0
    private var titleColor: Int? = null
    private var closeIconColor: Int? = null
    /**
     * Passed to the behavior when the behavior is created, and again on each setInvalidate call.
     */
    private var invalidate: Boolean = false
    /**
     * Top margin of the content container. It drops to 0 when titleAppearing is set.
     */
    private var contentTopPadding: Int = Screen.dp(56)
    /**
     * Peak strength of the background dim. A negative value means 0.5 is used instead.
     */
    private var dimAmount: Float = -1f
    /**
     * -1 means unset: wrapContent then leaves that padding of the content holder unchanged.
     */
    private var outlinePadding: Int = -1
    private var contentBottomPadding: Int = -1
    /**
     * Replaces the close icon's image when set.
     */
    private var closeDrawable: Drawable? = null
    /**
     * Added to the coordinator above the sheet, centred at the top, and anchored to extraViewId
     * when that is set.
     */
    private var extraView: View? = null
    private var extraViewId: Int? = null
    /**
     * Outer callback. Every slide and state change reaches it after the dialog's own handling.
     */
    private var sheetCallback: ModalBottomSheetBehavior.BottomSheetCallback? = null
    /**
     * Created only when separatorShadowMode is on and the content contains a RecyclerView with id
     * recycler_view. It is detached before being replaced and when the window detaches.
     */
    private var scrollListener: ScrollVisibilityController? = null

    /**
     * Applied in onCreate through StatusBarUtils.
     */
    private var statusBarColor: Int = 0

    /**
     * When set, this builds the behavior in place of the default constructor and receives the same
     * config and insets listener.
     */
    private var behaviorProvider: ((SheetConfig, OnApplyWindowInsetsListener) -> ModalBottomSheetBehavior<ViewGroup>)? =
        null

    private var sheetConfig: SheetConfig = PeekHeightStrategy(0.5f)

    /**
     * Runs for taps outside the sheet only when those taps did not cancel the dialog.
     */
    private var outsideClickListener: ((View) -> Unit)? = null

    /**
     * Its return value becomes the result of the outside view's touch handling. Returning false
     * lets the tap continue to the click handler.
     */
    private var touchListener: ((View, MotionEvent) -> Boolean)? = null

    /**
     * A close-button tap runs closeClickListener if set, else closeAction, else cancel.
     */
    private var closeAction: (() -> Unit)? = null
    private var closeClickListener: ((View) -> Unit)? = null

    /**
     * -1 means unset for both values. wrapContent decides which background wins.
     */
    private var backgroundAttr = -1
    private var backgroundColor = -1
    private var sheetBackground: Drawable? = null
    /**
     * Only a positive value replaces STATE_HIDDEN as the state reported by getCollapsedState.
     */
    @SuppressLint("WrongConstant")
    private var peekState = -1
    private var maxWidth: Int = 0
    /**
     * Horizontal shift of the title container, 48 dp by default. While the close button fades in,
     * the shift is scaled by the header fade.
     */
    private var translation: Float = DEFAULT_TITLE_TRANSLATION
    /**
     * Radius used by every rounded outline provider that wrapContent and applyToolbarOutline
     * install.
     */
    private var cornerRadius = DEFAULT_CORNER_RADIUS
    /**
     * When true, the header shadow follows the RecyclerView scroll through
     * ScrollVisibilityController, and the slide animation does not touch it.
     */
    private var separatorShadowMode = true
    /**
     * Clips the content holder and content container to rounded outlines even when titleAppearing
     * is off.
     */
    private var forceClipContent = false
    private var scrollable: Boolean = true
    /**
     * When true, show opens the sheet fully expanded rather than collapsed.
     */
    private var expandedOnStart: Boolean = false
    /**
     * Set through setForceNoScroll. When true, the content always goes into a plain FrameLayout
     * and never into a NestedScrollView.
     */
    private var fullscreenContent: Boolean = false
    private var fullscreen: Boolean = false
    private var immersive: Boolean = false
    /**
     * When true, wrapContent clears fitsSystemWindows on every view of the inflated tree.
     */
    private var fitsSystemWindows: Boolean = false
    private var applyContentMargins: Boolean = false
    private var closeButtonHidden: Boolean = false
    /**
     * Checked before closeButtonHidden in the slide animation, so it wins when both are true.
     */
    private var closeAlwaysVisible: Boolean = true
    /**
     * When true, show's task never installs backgroundDrawable, so no dim appears behind the
     * sheet.
     */
    private var backgroundHidden: Boolean = false
    /**
     * Black dim layer. Its alpha starts at 0 and is recomputed on each slide from the sheet offset
     * and dimAmount.
     */
    private val backgroundDrawable: ColorDrawable = ColorDrawable(Color.BLACK).apply { alpha = 0 }
    /**
     * Decides whether reaching the collapsed state calls dismiss or cancel. After a button press,
     * dismiss is used, so cancel listeners are not triggered.
     */
    private var dismissedByButton: Boolean = false
    /**
     * Once true, canceledOnTouchOutside is no longer read from the theme attribute.
     */
    private var touchOutsideChecked: Boolean = false
    /**
     * Hides the toolbar and shadow, and turns off the slide animation of the header.
     */
    private var headerless: Boolean = false
    private var headerShadowVisible: Boolean = true
    /**
     * Set when dismiss starts the hide animation. The next dismiss call then finishes at once
     * instead of animating again.
     */
    private var dismissing: Boolean = false
    /**
     * Gates cancelling the dialog by a tap outside the sheet.
     */
    private var cancelableState: Boolean = true
    /**
     * When false, button taps run their listener but leave the dialog open.
     */
    private var cancelableByButton: Boolean = true
    private var canceledOnTouchOutside: Boolean = true
    /**
     * A constant true, handed to the behavior after creation and again when setCancelable changes
     * the state.
     */
    private val hideable: Boolean = true
    private var titlePadding: Rect? = null
    /**
     * The toolbar starts transparent and fades in over the first 56 dp of scrolling, the content's
     * top margin drops to 0, and toolbar and content get rounded clipping. The fade is wired only
     * when the content is wrapped in a NestedScrollView.
     */
    private var titleAppearing: Boolean = false

    /**
     * Read only when wrapContent builds the behavior, so a later setInsetsListener does not reach
     * an existing behavior.
     */
    internal var insetsListener: OnApplyWindowInsetsListener =
        OnApplyWindowInsetsListener { v, insets -> ViewCompat.onApplyWindowInsets(v, insets) }

    init {
        // A window feature has to be requested before any content is set, which is why this runs
        // at construction.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Ties the sheet's movement to the header animation, the pinned bottom views and the dim
     * layer, then forwards every event to sheetCallback.
     */
    private val behaviorCallback = object : ModalBottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, s: Float) {
            if (!headerless && handleToolbar) {
                updateCloseButtonAlpha()
            }

            // Keeps the buttons and custom content at the visible bottom of the sheet while it
            // moves.
            updateSheetTranslation(buttonsContainer)
            updateSheetTranslation(contentContainer)

            // With skipCollapsed, the factor is min(1, s); otherwise it is 1 + min(0, s). For
            // example, s = -0.4 while hiding, with dimAmount unset, gives 0.6 × 0.5 = 0.3 as the
            // fraction passed to ColorUtils.toAlpha. Any positive s keeps the factor at 1.
            backgroundDrawable.alpha = ColorUtils.toAlpha(
                (if (getBehavior()?.skipCollapsed == true) min(1f, s) else 1 + min(0f, s)) *
                    if (dimAmount >= 0) dimAmount else .5f
            )
            sheetCallback?.onSlide(bottomSheet, s)
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // getCollapsedState is STATE_HIDDEN unless peekState is positive. Reaching it ends the
            // dialog: through dismiss after a button press, and through cancel otherwise, for
            // example after a swipe away.
            if (newState == getCollapsedState()) {
                if (dismissedByButton) dismiss() else cancel()
            }
            val callback = sheetCallback
            callback?.onStateChanged(bottomSheet, newState)
        }
    }

    /**
     * Builds the dialog's view tree around contentView and reads the stored settings once.
     * setContentView calls it and shows the returned coordinator in place of contentView.
     */
    private fun wrapContent(contentView: View, params: ViewGroup.LayoutParams?): CoordinatorLayout {
        // Inflated without a parent, so each call builds a fresh tree and rebinds every lateinit
        // view below.
        coordinator = LayoutInflater.from(context).inflate(R.layout.vk_dialog_modal_bottom, null) as CoordinatorLayout
        bottomSheet = coordinator.findViewById(R.id.design_bottom_sheet)
        ivClose = bottomSheet.findViewById(R.id.iconClose)
        llTitleContainer = bottomSheet.findViewById(R.id.llTitleContainer)
        tvTitle = bottomSheet.findViewById(R.id.tvTitle)
        tvSubtitle = bottomSheet.findViewById(R.id.tvSubtitle)
        ivEndIcon = bottomSheet.findViewById(R.id.ivEndIcon)
        headerShadow = bottomSheet.findViewById(R.id.headerShadow)
        toolbar = bottomSheet.findViewById(R.id.toolbar)
        contentHolder = bottomSheet.findViewById(R.id.content)
        endTitle = bottomSheet.findViewById(R.id.tvEndTitle)

        if (fitsSystemWindows) {
            // Обход всего дерева вью
            val deque = ArrayDeque<View>()
            // The deque works as a stack: removeLast takes the most recently added view, which
            // gives a depth-first walk without recursion.
            deque.addLast(coordinator)
            while (deque.isNotEmpty()) {
                val view = deque.removeLast()
                view.fitsSystemWindows = false
                if (view is ViewGroup) {
                    val iterator = view.childrenIterator()
                    while (iterator.hasNext()) {
                        deque.addLast(iterator.next())
                    }
                }
            }
        }

        // Any text size from this appearance is overwritten further down, where the title size is
        // fixed at 23 or 16 sp depending on the subtitle.
        titleAppearance?.let { TextViewCompat.setTextAppearance(tvTitle, it) }
        maxTitleLines?.let { tvTitle.maxLines = it }
        titleGravity?.let { tvTitle.gravity = it }

        titlePadding?.let { llTitleContainer.setPadding(it.left, it.top, it.right, it.bottom) }

        // Branch order decides precedence: applyContentMargins (no background), then
        // sheetBackground, then backgroundAttr, then backgroundColor, then the default. -1 means unset.
        contentHolder.background = when {
            // With applyContentMargins, the holder gets contentSpace margins on three sides and no
            // background of its own.
            applyContentMargins -> {
                (contentHolder.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = contentSpace
                    marginEnd = contentSpace
                    bottomMargin = contentSpace
                }
                null
            }
            sheetBackground != null -> sheetBackground
            // backgroundAttr is a theme attribute, resolved to a colour through the content view's
            // context.
            backgroundAttr != -1 -> SheetBackgrounds.fromColor(
                contentView.context,
                contentView.context.resolveColor(backgroundAttr)
            )
            // This branch also applies the contentSpace margins. An explicit titleColor takes
            // priority over the brightness check, and the close icon gets the same tint as the
            // title.
            backgroundColor != -1 -> {
                (contentHolder.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = contentSpace
                    marginEnd = contentSpace
                    bottomMargin = contentSpace
                }
                // Цвет текста подбирается под яркость фона
                val adjustedTextColor =
                    titleColor ?: if (ColorUtils.isLight(backgroundColor)) Color.BLACK else Color.WHITE
                ivClose.setColorFilter(adjustedTextColor)
                tvTitle.setTextColor(adjustedTextColor)
                SheetBackgrounds.fromColor(contentView.context, backgroundColor)
            }

            else -> SheetBackgrounds.createDefault(contentView.context)
        }

        // With no subtitle, the subtitle view is hidden and the title uses 23 sp. With a subtitle,
        // the sizes are 16 sp for the title and 14 sp for the subtitle.
        if (subtitle.isEmpty()) {
            tvSubtitle.visibility = View.GONE
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
        } else {
            tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tvSubtitle.visibility = View.VISIBLE
        }

        tvTitle.text = title
        tvSubtitle.text = subtitle

        // The end icon is shown only when a drawable is set. Its description is applied only when
        // non-null.
        if (endIcon != null) {
            ivEndIcon.setImageDrawable(endIcon)
            endIconDescription?.let { ivEndIcon.contentDescription = it }
            ivEndIcon.setOnClickThrottledDebounce(EndIconClickListener(this))
            ivEndIcon.visible()
        } else {
            ivEndIcon.gone()
        }

        // closeIconColor goes through resolveColor, the same call that resolves backgroundAttr.
        closeIconColor?.let { ivClose.setColorFilter(context.resolveColor(it)) }
        // The end title is hidden only when endTitleText is null. An empty text still leaves the
        // view visible.
        endTitleText?.let {
            endTitle.text = it
            endTitle.setOnClickThrottledDebounce(EndTitleClickListener(this))
            endTitle.visible()
        } ?: endTitle.gone()
        ivClose.setOnClickListener { onCloseClicked(it) }
        closeDrawable?.let { ivClose.setImageDrawable(it) }

        // Without handleToolbar, the close button, title shift and shadow are set once here,
        // because the slide callback will not animate them.
        if (!handleToolbar) {
            if (!closeButtonHidden) {
                ivClose.visible()
            }
            llTitleContainer.translationX = translation
            if (!separatorShadowMode) {
                if (!headerShadowVisible) headerShadow.gone() else headerShadow.visible()
            }
        }

        buttonsContainer = coordinator.findViewById(R.id.buttonsContainer)
        val divider = coordinator.findViewById<View>(R.id.llButtonsDivider)
        positiveButton = buttonsContainer!!.findViewById(R.id.tvPositive)
        // Elevation 100 lifts the buttons container above the sheet content once any button is
        // shown.
        if (!positiveButtonText.isBlank() && positiveListener != null) {
            positiveButton.text = positiveButtonText
            positiveButton.setOnClickListener { onPositiveClicked(it) }
            positiveBackgroundRes?.let {
                positiveButton.background = AppCompatResources.getDrawable(positiveButton.context, it)
            }
            buttonsContainer!!.elevation = 100f
        } else {
            positiveButton.gone()
            coordinator.removeView(positiveButton)
        }
        negativeButton = buttonsContainer!!.findViewById(R.id.tvNegative)
        if (!negativeButtonText.isBlank() && negativeListener != null) {
            negativeButton.text = negativeButtonText
            negativeButton.setOnClickListener { onNegativeClicked(it) }
            buttonsContainer!!.elevation = 100f
        } else {
            negativeButton.gone()
            coordinator.removeView(negativeButton)
        }
        // With exactly one button, the divider between the buttons is removed.
        if (hasSingleButton()) {
            divider!!.gone()
            coordinator.removeView(divider)
        } else if (positiveButton.isGone() && negativeButton.isGone()) {
            buttonsContainer?.removeAllViews()
            buttonsContainer?.gone()
            coordinator.removeView(buttonsContainer)
            buttonsContainer = null
        }
        if (positiveButton.isGone() && negativeButton.isGone()) {
            coordinator.removeView(buttonsContainer)
            buttonsContainer = null
        }
        contentContainer = coordinator.findViewById(R.id.llContentContainer)
        customView?.let { view ->
            val parent = view.parent
            if (parent != null && parent is ViewGroup) {
                parent.removeView(view)
            }
            contentContainer?.addView(view)
        }
        val custom = customView
        // A missing custom view, or one that is gone, means the content container is removed and
        // left null.
        if (custom == null || custom.isGone()) {
            coordinator.removeView(contentContainer)
            contentContainer = null
        }

        // Создание behaviour
        behavior = (behaviorProvider?.invoke(sheetConfig, insetsListener)
            ?: ModalBottomSheetBehavior(sheetConfig, insetsListener)).also {
            it.addBottomSheetCallback(behaviorCallback)
        }
        behavior?.setHideable(hideable)
        // The behavior starts hidden so the task posted by show can animate it up to collapsed or
        // expanded.
        behavior?.state = STATE_HIDDEN
        behavior?.setInvalidate(invalidate)

        (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).setBehavior(behavior)
        // maxWidth applies only when it is positive and no wider than the screen. The buttons
        // container gets the same width.
        if (maxWidth > 0 && maxWidth <= Screen.width()) {
            bottomSheet.layoutParams.width = maxWidth
            buttonsContainer?.layoutParams?.width = maxWidth
        }

        // The content is wrapped in a NestedScrollView only when scrolling is allowed,
        // fullscreenContent is off and the view is not already scrollable. Otherwise it goes into
        // a FrameLayout.
        val finalContainer: FrameLayout =
            if (!fullscreenContent && !contentView.isScrollableContent() && scrollable) {
                NestedScrollView(contentView.context).apply {
                    params?.also {
                        addView(contentView, it)
                    } ?: addView(contentView, MATCH_PARENT, WRAP_CONTENT)
                    // The toolbar fade is wired only in this scroll branch. A FrameLayout-wrapped
                    // content leaves the toolbar at alpha 0.
                    if (titleAppearing) {
                        val startVisibleOffset = Screen.dp(56)
                        toolbar.alpha = 0f
                        setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, y, _, _ ->
                            onContentScrolled(startVisibleOffset, y)
                        })
                    }
                }
            } else {
                FrameLayout(contentView.context).apply {
                    params?.also {
                        addView(contentView, 0, it)
                    } ?: addView(contentView, 0)
                }
            }
        // The bottom margin keeps the content clear of the buttons: SINGLE_BUTTON_BOTTOM_MARGIN
        // for one button, peekHeight for two, and 0 when there are none.
        val lpBottom = if (buttonsContainer != null) {
            if (hasSingleButton()) {
                SINGLE_BUTTON_BOTTOM_MARGIN
            } else {
                peekHeight
            }
        } else 0
        val lpTop = if (titleAppearing) 0 else contentTopPadding
        finalContainer.layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, MATCH_PARENT).also {
            it.topMargin = lpTop
            it.bottomMargin = lpBottom
        }
        if (titleAppearing) {
            if (backgroundColor != -1) {
                toolbar.setBackgroundColor(backgroundColor)
            }
            applyToolbarOutline(toolbar)
        }
        if (titleAppearing || forceClipContent) {
            contentHolder.clipToOutline = true
            contentHolder.outlineProvider = RoundedOutlineProvider(cornerRadius)
            finalContainer.clipToOutline = true
            finalContainer.outlineProvider = RoundedOutlineProvider(cornerRadius)
        }

        // The behavior is given the wrapper, not the caller's view, as the scrollable content.
        behavior?.setScrollableContent(finalContainer)

        if (outlinePadding != -1) {
            contentHolder.setPaddingTop(outlinePadding)
        }
        if (contentBottomPadding != -1) {
            contentHolder.setPaddingBottom(contentBottomPadding)
        }

        // Added at index 0, so the holder's other children are drawn above the content.
        contentHolder.addView(finalContainer, 0)
        val touchOutside = coordinator.findViewById<View>(R.id.touch_outside)
        touchOutside.setOnClickListener { onOutsideClicked(it) }
        // The touch listener sees events first. If dispatchTouch returns false, the click still
        // reaches onOutsideClicked.
        touchOutside.setOnTouchListener { view, event -> dispatchTouch(view, event) }

        // After the first layout, the header and bottom views are positioned as a slide would
        // position them, before any slide event has happened.
        bottomSheet.postOnLayout(action = SheetLayoutCallback(this))

        val extra = extraView
        val anchorId = extraViewId
        // The extra view goes in at index 1, right above the coordinator's first child, with a
        // fixed size from dpRounded.
        if (extra != null && coordinator.childCount > 0) {
            val lp = CoordinatorLayout.LayoutParams(
                Screen.dpRounded(64f + 167f),
                Screen.dpRounded(168f + 36f)
            )
            anchorId?.let { lp.anchorId = it }
            lp.anchorGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            coordinator.addView(extra, 1, lp)
        }
        ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, ModalInsetsListener(this))
        val list = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        if (separatorShadowMode && list != null) {
            // The previous controller is detached first, so repeated setContentView calls never
            // leave two scroll listeners on the shadow.
            scrollListener?.detach()
            scrollListener = ScrollVisibilityController(list, headerShadow)
        }
        // Applied last so that it overrides any toolbar and shadow visibility set above.
        if (headerless) {
            toolbar.gone()
            headerShadowVisible = false
            headerShadow.gone()
        }
        // Any later size change of these containers re-pins them to the sheet bottom.
        buttonsContainer?.let { it.doOnLayoutChange(ButtonsContainerLayoutCallback(it)) }
        contentContainer?.let { it.doOnLayoutChange(ContentContainerLayoutCallback(it)) }
        return coordinator
    }

    /**
     * Видна ровно одна из кнопок
     */
    private fun hasSingleButton(): Boolean {
        // Reads the visibility set by the gone() calls in wrapContent, so the result is meaningful
        // only after the buttons have been set up there.
        return positiveButton.isGone() && negativeButton.isVisible() ||
                positiveButton.isVisible() && negativeButton.isGone()
    }

    /**
     * Null before setContentView.
     */
    protected fun getBehavior(): ModalBottomSheetBehavior<ViewGroup>? {
        return behavior
    }

    private fun updateSheetTranslation(v: View?) {
        if (v == null) return
        // The view is pushed down once the sheet top comes within its height plus
        // TRANSLATION_OFFSET of the coordinator bottom. With coordinator height 2000, view height
        // 200 and offset 100: sheet top 1500 gives -200, clamped to 0; sheet top 1900 gives 200,
        // so the view moves down 200 px.
        val translationY = v.height + bottomSheet.top - coordinator.height + TRANSLATION_OFFSET
        v.translationY = if (translationY > 0) {
            translationY.toFloat()
        } else {
            0f
        }
        v.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * Анимирует кнопку закрытия, тень и сдвиг заголовка по мере раскрытия шторки
     */
    private fun updateCloseButtonAlpha() {
        // progress is the share of the coordinator's height covered by the sheet: 1 when the sheet
        // top is at the coordinator's top, smaller as the sheet slides down.
        val progress = (coordinator.bottom - bottomSheet.top).toFloat() / coordinator.measuredHeight.toFloat()
        val startScaleOffset = 0.9f
        // 0.9 + 0.1 / 3 × 2 ≈ 0.967. Below this progress, the close button is hidden and shrunk.
        val alphaValue = startScaleOffset + (1.0f - startScaleOffset) / 3 * 2
        if (closeAlwaysVisible) {
            ivClose.alpha = 1f
        } else if (closeButtonHidden) {
            ivClose.visibility = View.INVISIBLE
        } else {
            if (progress < alphaValue) {
                ivClose.scaleX = 0.6f
                ivClose.scaleY = 0.6f
                ivClose.alpha = 0f
                ivClose.visibility = View.INVISIBLE
            }
        }

        if (closeAlwaysVisible) {
            llTitleContainer.translationX = translation
            ivClose.visibility = View.VISIBLE
        } else {
            // Below 90% coverage, or with a blank title, the title is not shifted, and the header
            // shadow is hidden unless the scroll controller owns it.
            if (progress < 0.9f || title.isBlank()) {
                if (!separatorShadowMode) {
                    headerShadow.alpha = 0f
                    headerShadow.visibility = View.INVISIBLE
                }
                llTitleContainer.translationX = 0f
            } else {
                if (closeButtonHidden) {
                    ivClose.visibility = View.INVISIBLE
                } else {
                    // Example: with progress 0.98, headerAlphaFactor = 0.08 / 0.1 = 0.8 and alpha
                    // = (0.98 − 0.967) / 0.033 ≈ 0.4. The button fades to 0.4 but keeps the 0.6
                    // scale from when it was hidden, and the title moves 0.8 of translation.
                    val headerAlphaFactor = (progress - 0.9f) / (1f - 0.9f)
                    val alpha = (progress - alphaValue) / (1.0f - alphaValue)
                    // Scaling starts only at 0.6, matching the 0.6 scale used while the button is
                    // hidden, so its size never drops below that.
                    if (alpha >= 0.6f) {
                        ivClose.scaleX = alpha
                        ivClose.scaleY = alpha
                    }
                    ivClose.alpha = alpha
                    ivClose.isInvisible = alpha == 0f
                    if (!separatorShadowMode) {
                        headerShadow.alpha = headerAlphaFactor
                        headerShadow.isInvisible = headerAlphaFactor == 0f || !headerShadowVisible
                    }
                    llTitleContainer.translationX = translation * headerAlphaFactor
                }
            }
        }
        llTitleContainer.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun setInsetsListener(listener: OnApplyWindowInsetsListener) {
        insetsListener = listener
    }

    private fun onContentScrolled(
        startVisibleOffset: Int,
        scrollY: Int
    ) {
        // Example: with the 56 dp offset, scrolling 28 dp gives toolbar alpha 0.5. Anything past
        // 56 dp stays at 1.
        val headerAlpha = (scrollY.toFloat() / startVisibleOffset.toFloat()).coerceIn(0f, 1f)
        toolbar.alpha = headerAlpha
    }

    fun getSheetCallback(): ModalBottomSheetBehavior.BottomSheetCallback? {
        return sheetCallback
    }

    fun setCloseAction(action: () -> Unit) {
        closeAction = action
    }

    fun setCloseClickListener(listener: (View) -> Unit) {
        closeClickListener = listener
    }

    /**
     * With peekState left at -1, this returns STATE_HIDDEN, the state that ends the dialog in
     * behaviorCallback.
     */
    fun getCollapsedState(): Int {
        return if (peekState > 0) peekState else STATE_HIDDEN
    }

    /**
     * Runs the listener with BUTTON_NEGATIVE, then dismisses unless cancelableByButton is false.
     * The later state change then goes through dismiss, not cancel.
     */
    private fun onNegativeClicked(view: View) {
        dismissedByButton = true
        negativeListener?.onClick(DialogInterface.BUTTON_NEGATIVE)
        if (cancelableByButton) {
            dismiss()
        }
    }

    fun setOutsideClickListener(listener: ((View) -> Unit)?) {
        outsideClickListener = listener
    }

    /**
     * dismissedByButton is set only when the dialog actually closes, so the hide animation ends
     * through dismiss.
     */
    private fun onPositiveClicked(view: View) {
        positiveListener?.onClick(DialogInterface.BUTTON_POSITIVE)
        if (cancelableByButton) {
            dismissedByButton = true
            dismiss()
        }
    }

    fun isExpandedOnStart(): Boolean {
        return expandedOnStart
    }

    fun setTouchListener(listener: ((View, MotionEvent) -> Boolean)?) {
        touchListener = listener
    }

    /**
     * Without a touch listener, the event is not consumed and the normal click handling runs.
     */
    private fun dispatchTouch(v: View, event: MotionEvent): Boolean {
        return if (touchListener != null) {
            touchListener!!.invoke(v, event)
        } else {
            false
        }
    }

    /**
     * Used by show's expand task to clear itself only if no newer task has replaced it.
     */
    protected fun getPendingRunnable(): Runnable? {
        return pendingRunnable
    }

    protected fun setPendingRunnable(runnable: Runnable?) {
        pendingRunnable = runnable
    }

    fun getPositiveButton(): TextView {
        return positiveButton
    }

    fun setPositiveButton(
        positiveButtonText: CharSequence,
        positiveButtonListener: ButtonClickListener,
        positiveBackgroundRes: Int?
    ) {
        this.positiveButtonText = positiveButtonText
        positiveListener = positiveButtonListener
        this.positiveBackgroundRes = positiveBackgroundRes
    }

    fun getToolbar(): ViewGroup {
        return toolbar
    }

    /**
     * A tap outside cancels only when cancelableState is set, the dialog is showing and
     * canceledOnTouchOutside is true. In every other case, outsideClickListener runs instead.
     */
    private fun onOutsideClicked(v: View) {
        if (cancelableState && isShowing) {
            if (!touchOutsideChecked) {
                // The theme's windowCloseOnTouchOutside is read once, lazily, and defaults to
                // true. It is skipped when setCanceledOnTouchOutside has already decided the
                // value.
                val typedArray = context.obtainStyledAttributes(
                    intArrayOf(android.R.attr.windowCloseOnTouchOutside)
                )
                canceledOnTouchOutside = typedArray.getBoolean(0, true)
                typedArray.recycle()
                touchOutsideChecked = true
            }
            if (canceledOnTouchOutside) {
                cancel()
                return
            }
        }
        if (outsideClickListener != null) {
            outsideClickListener!!.invoke(v)
        }
    }

    fun setSeparatorShadowMode(separatorShadowMode: Boolean) {
        this.separatorShadowMode = separatorShadowMode
    }

    fun applyToolbarOutline(toolbar: ViewGroup) {
        toolbar.clipToOutline = true
        // The outline uses cornerRadius as it stands at this call, so a later setCornerRadius does
        // not change it.
        toolbar.outlineProvider = RoundedOutlineProvider(cornerRadius, false)
    }

    private fun onCloseClicked(v: View) {
        // Each invoked lambda returns Unit, which is non-null, so the elvis chain stops at the
        // first handler that is set. cancel runs only when neither is set.
        closeClickListener?.invoke(v) ?: closeAction?.invoke() ?: cancel()
    }

    fun resetBehavior() {
        behavior?.reset()
    }

    fun setTitleAppearing(isTitleAppearing: Boolean) {
        titleAppearing = isTitleAppearing
    }

    fun isCancelableState(): Boolean {
        return cancelableState
    }

    fun setEndIconListener(listener: ((View) -> Unit)?) {
        endIconListener = listener
    }

    fun setTitlePadding(padding: Rect) {
        titlePadding = padding
    }

    fun setEndIcon(endDrawable: Drawable?) {
        endIcon = endDrawable
    }

    fun setEndIconDescription(description: CharSequence) {
        endIconDescription = description
    }

    fun setCloseIconColor(color: Int?) {
        closeIconColor = color
    }

    fun setSubtitle(subtitle: CharSequence) {
        this.subtitle = subtitle
    }

    fun setTitleText(title: CharSequence) {
        this.title = title
    }

    fun setTitleColor(titleColor: Int) {
        this.titleColor = titleColor
    }

    fun setTitleGravity(gravity: Int) {
        titleGravity = gravity
    }

    fun setTitleAppearance(titleTextAppearance: Int) {
        titleAppearance = titleTextAppearance
    }

    fun setMaxTitleLines(maxLines: Int) {
        maxTitleLines = maxLines
    }

    fun setExtraViewId(id: Int?) {
        extraViewId = id
    }

    fun setFullscreen(fullscreen: Boolean) {
        this.fullscreen = fullscreen
    }

    fun setExtraView(view: View?) {
        extraView = view
    }

    fun setTopShadowVisible(visible: Boolean) {
        headerShadowVisible = visible
    }

    fun setBackgroundAttr(attrs: Int) {
        backgroundAttr = attrs
    }

    /**
     * show's task also calls this to install the dim layer. Passing true only records the flag and
     * does not remove a layer that is already installed.
     */
    fun setBackgroundHidden(withoutBackground: Boolean) {
        backgroundHidden = withoutBackground
        // The dim layer is set on the coordinator's parent view, and only after wrapContent has
        // run.
        if (::coordinator.isInitialized && !withoutBackground) {
            (coordinator.parent as? View)?.background = backgroundDrawable
        }
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    /** The sheet is drawn on [drawable] instead of the background built from the colour settings. */
    fun setSheetBackground(drawable: Drawable?) {
        sheetBackground = drawable
    }

    /** The sheet is at most [width] px wide when the screen is wider; 0 lets it span the screen. */
    fun setMaxWidth(width: Int) {
        maxWidth = width
    }

    fun setHeaderless(without: Boolean) {
        headerless = without
    }

    fun setBehaviorProvider(provider: (SheetConfig, OnApplyWindowInsetsListener) -> ModalBottomSheetBehavior<ViewGroup>) {
        behaviorProvider = provider
    }

    fun setScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
    }

    fun setSheetCallback(callback: ModalBottomSheetBehavior.BottomSheetCallback?) {
        sheetCallback = callback
    }

    fun setCancelableByButton(cancelable: Boolean) {
        cancelableByButton = cancelable
    }

    fun setCancelableState(cancelable: Boolean) {
        cancelableState = cancelable
    }

    fun setCloseButtonVisible(isVisible: Boolean) {
        closeButtonHidden = !isVisible
    }

    fun setCloseAlwaysVisible(isCloseBtnVisibleAlways: Boolean) {
        closeAlwaysVisible = isCloseBtnVisibleAlways
    }

    fun setCloseDrawable(closeButtonDrawable: Drawable?) {
        closeDrawable = closeButtonDrawable
    }

    /**
     * Two-stage close: the first call animates the sheet to hidden and marks dismissing. The state
     * callback's following dismiss or cancel then reaches super.dismiss.
     */
    override fun dismiss() {
        val activity = ownerActivity ?: return
        // A finishing or destroyed activity skips the animation and closes at once.
        if (activity.isFinishing || activity.isDestroyed) {
            super.dismiss()
        } else if (dismissing || behavior?.state == getCollapsedState()) {
            super.dismiss()
        } else {
            // Removes a pending expand task so it cannot move the sheet back up while it hides.
            pendingRunnable?.also {
                handler.removeCallbacks(it)
                pendingRunnable = null
            }
            behavior?.state = STATE_HIDDEN
            dismissing = true
        }
    }

    fun setPeekHeight(padding: Int) {
        peekHeight = padding
    }

    fun setSheetConfig(config: SheetConfig) {
        sheetConfig = config
    }

    fun setContentSpace(space: Int) {
        contentSpace = space
    }

    fun setContentTopPadding(padding: Int) {
        contentTopPadding = padding
    }

    fun setCustomView(view: View) {
        customView = view
    }

    fun setContentBottomPadding(padding: Int) {
        contentBottomPadding = padding
        // Unlike most setters, this also updates the live holder when the views already exist.
        if (::contentHolder.isInitialized) {
            contentHolder.setPaddingBottom(padding)
        }
    }

    fun setCornerRadius(radius: Float, forceClipContent: Boolean) {
        cornerRadius = radius
        this.forceClipContent = forceClipContent
    }

    fun setOutlinePadding(padding: Int) {
        outlinePadding = padding
    }

    fun setDimAmount(amount: Float) {
        dimAmount = amount
    }

    fun setEndTitle(endTitle: CharSequence) {
        endTitleText = endTitle
    }

    fun setEndTitleListener(listener: ((View) -> Unit)?) {
        endTitleListener = listener
    }

    fun setExpandedOnStart(expanded: Boolean) {
        expandedOnStart = expanded
    }

    fun setHandleToolbar(handleToolbar: Boolean) {
        this.handleToolbar = handleToolbar
    }

    fun setForceNoScroll(forceNoScroll: Boolean) {
        fullscreenContent = forceNoScroll
    }

    fun setApplyContentMargins(applyContentMargins: Boolean) {
        this.applyContentMargins = applyContentMargins
    }

    fun setImmersive(immersive: Boolean) {
        this.immersive = immersive
    }

    fun setStrategy(strategy: ModalBottomSheetBehavior.HideStrategy) {
        // Has no effect before setContentView, because the behavior is still null then.
        behavior?.hideStrategy = strategy
    }

    fun setInvalidate(invalidate: Boolean) {
        this.invalidate = invalidate
        behavior?.setInvalidate(invalidate)
    }

    /**
     * Resizes the sheet and both bottom containers to w × h. It returns early when the activity is
     * missing, finishing or destroyed, or the window is detached.
     */
    fun setSize(w: Int, h: Int) {
        val activity = ownerActivity ?: return
        if (activity.isFinishing || activity.isDestroyed || detached) return
        // The window itself stays full-screen. Only the sheet and its bottom containers take the
        // new size.
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        window?.setGravity(Gravity.CENTER_HORIZONTAL)
        if (::bottomSheet.isInitialized) {
            val layoutParams = bottomSheet.layoutParams
            layoutParams.width = w
            layoutParams.height = h
            bottomSheet.requestLayout()
        }
        buttonsContainer?.layoutParams?.width = w
        buttonsContainer?.requestLayout()
        contentContainer?.layoutParams?.width = w
        contentContainer?.requestLayout()
    }

    fun setTranslation(translation: Float) {
        this.translation = translation
    }

    fun setStatusBarColor(color: Int) {
        statusBarColor = color
    }

    fun markFitsSystemWindows() {
        fitsSystemWindows = true
    }

    /** Moves the sheet to [state], one of the BottomSheetBehavior STATE_ values. */
    fun setState(state: Int) {
        behavior?.state = state
    }

    fun setNegativeButton(negativeButtonText: CharSequence, negativeButtonListener: ButtonClickListener) {
        this.negativeButtonText = negativeButtonText
        negativeListener = negativeButtonListener
    }

    /**
     * The behavior is updated only when the cancelable state actually changes.
     */
    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        if (cancelableState != cancelable) {
            cancelableState = cancelable
            behavior?.setHideable(hideable)
        }
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        // Allowing cancel on outside touch also turns cancelableState on, since onOutsideClicked
        // requires both. touchOutsideChecked stops the theme attribute from overriding this value.
        if (cancel && !cancelableState) {
            cancelableState = true
        }
        canceledOnTouchOutside = cancel
        touchOutsideChecked = true
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        // The caller's view is wrapped by wrapContent, and the coordinator is what the window
        // shows.
        super.setContentView(wrapContent(view, params))
    }

    override fun show() {
        val activity = ownerActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        // Any Throwable from super.show is logged and swallowed, and no expand task is posted.
        try {
            super.show()
        } catch (e: Throwable) {
            Log.w(Companion.javaClass.simpleName, "can't show dialog $e")
            return
        }
        // Removes an expand task left by an earlier show before posting a new one.
        pendingRunnable?.also { handler.removeCallbacks(it) }
        // Раскрытие шторки после показа диалога
        val runnable = object : Runnable {
            override fun run() {
                val sheetBehavior = getBehavior()
                // Moves the sheet only if it is still hidden, so a state set in the meantime, for
                // example by setState, is kept.
                if (sheetBehavior != null && sheetBehavior.state == STATE_HIDDEN) {
                    sheetBehavior.state =
                        if (!sheetBehavior.skipCollapsed && !isExpandedOnStart()) {
                            STATE_COLLAPSED
                        } else STATE_EXPANDED
                }
                setBackgroundHidden(backgroundHidden)
                // Clears the shared field only if a newer show has not already replaced this task.
                if (this == getPendingRunnable()) {
                    setPendingRunnable(null)
                }
            }
        }
        pendingRunnable = runnable
        // The 64 ms delay posts the expand after super.show has returned, not inside it.
        handler.postDelayed(runnable, 64L)
    }

    /**
     * Set by the window attach and detach callbacks. setSize checks it.
     */
    private var detached = false
    override fun onAttachedToWindow() {
        detached = false
        super.onAttachedToWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window

        if (window != null) {
            // The system UI flags are applied while the window is briefly not focusable, and
            // focusability is restored right after.
            if (immersive) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
            if (fullscreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            // The window covers the whole screen. The sheet's size and position come from the
            // coordinator layout inside it.
            window.setLayout(
                MATCH_PARENT,
                MATCH_PARENT
            )
            window.setGravity(Gravity.CENTER_HORIZONTAL)
            // The system dim is turned off because dimming comes from backgroundDrawable, whose
            // alpha follows the slide. With window animations off, the sheet's slide is the only
            // motion.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setWindowAnimations(0)
        }
        StatusBarUtils.setStatusBarColor(window, statusBarColor)

        val decorView = window?.decorView
        if (decorView != null) {
            // Clears only the light status bar flag and keeps the other system UI flags, including
            // the immersive ones set above.
            decorView.systemUiVisibility =
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    override fun onDetachedFromWindow() {
        detached = true

        // Removes the scroll listener and any pending shadow update before the views go away.
        scrollListener?.detach()
        super.onDetachedFromWindow()
    }

    /** Once the sheet is laid out, puts header and bottom views where the slide callback would. */
    private class SheetLayoutCallback(private val dialog: ModalBottomSheetDialog) : () -> Unit {
        /**
         * Runs the same positioning as onSlide, without the dim and without the outer callback.
         */
        override fun invoke() {
            if (!dialog.headerless && dialog.handleToolbar) dialog.updateCloseButtonAlpha()
            dialog.updateSheetTranslation(dialog.buttonsContainer)
            dialog.updateSheetTranslation(dialog.contentContainer)
        }
    }

    /** Keeps the buttons pinned to the sheet bottom when their size changes. */
    private inner class ButtonsContainerLayoutCallback(private val view: View) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) =
            updateSheetTranslation(view)
    }

    /** Keeps the content container pinned to the sheet bottom when its size changes. */
    private inner class ContentContainerLayoutCallback(private val view: View) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) =
            updateSheetTranslation(view)
    }

    /**
     * Shows the header shadow only when the list is scrolled more than TOP_SHADOW_THRESHOLD from
     * its top. While scrolling, it rechecks the exact offset every 16 ms until the scroll state
     * changes.
     */
    private class ScrollVisibilityController(
        rv: RecyclerView,
        targetView: View
    ) : RecyclerView.OnScrollListener() {

        private var scrolling = false
        /**
         * Estimated offset: onScrolled adds each dy to it, and the exact value from
         * computeVerticalScrollOffset replaces it on each recheck.
         */
        private var scrollOffset: Int = 0
        private var scrollRunnable: Runnable? = null
        /**
         * Weak references keep this controller from holding the list or the shadow view alive.
         */
        private val recyclerRef = WeakReference(rv)
        private val targetRef = WeakReference(targetView)
        /**
         * Created once and cached, so its repost through getScrollRunnable reuses the same
         * instance, and removeCallbacks on scrollRunnable cancels it.
         */
        private fun getScrollRunnable(): Runnable = scrollRunnable ?: Runnable {
            val rView = recyclerRef.get() ?: return@Runnable
            scrollOffset = rView.computeVerticalScrollOffset()
            // An offset at or below the threshold counts as the top of the list, and the shadow is
            // hidden there.
            targetRef.get()?.visibility = if (scrollOffset <= TOP_SHADOW_THRESHOLD) {
                View.INVISIBLE
            } else View.VISIBLE
            if (scrolling) {
                mainHandler.value.postDelayed(getScrollRunnable(), 16)
            }
        }.also { scrollRunnable = it }

        /**
         * Lazy, so no handler is created until the first scroll or detach needs it.
         */
        private val mainHandler = lazy {
            Handler(Looper.getMainLooper())
        }

        init {
            // Registers at construction, so callers only need detach to undo it.
            rv.addOnScrollListener(this)
        }

        fun detach() {
            recyclerRef.get()?.removeOnScrollListener(this)
            scrollRunnable?.also { mainHandler.value.removeCallbacks(it) }
        }

        /**
         * Any scroll state change stops the 16 ms repost loop and resyncs the offset and shadow
         * straight away.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            scrolling = false
            scrollOffset = recyclerView.computeVerticalScrollOffset()
            targetRef.get()?.visibility = if (scrollOffset <= TOP_SHADOW_THRESHOLD) {
                View.INVISIBLE
            } else View.VISIBLE
        }

        /**
         * Example: from offset 0, a dy of 10 px past a 4 px threshold shows the shadow at once.
         * The exact recheck is then scheduled 16 ms later, after any earlier one is cancelled.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollOffset += dy
            scrollRunnable?.also { mainHandler.value.removeCallbacks(it) }
            scrolling = true
            mainHandler.value.postDelayed(getScrollRunnable(), 16)
            targetRef.get()?.visibility = if (scrollOffset <= TOP_SHADOW_THRESHOLD) {
                View.INVISIBLE
            } else View.VISIBLE
        }
    }

    companion object {
        private val SINGLE_BUTTON_BOTTOM_MARGIN = Screen.dp(68)
        /**
         * Added in updateSheetTranslation, so a bottom view starts moving this much earlier than
         * its own height alone would cause.
         */
        private val TRANSLATION_OFFSET = Screen.dp(60 - 22)
        private val DEFAULT_TITLE_TRANSLATION = Screen.dp(48).toFloat()
        private val TOP_SHADOW_THRESHOLD = Screen.dp(4)
        private val DEFAULT_CORNER_RADIUS = Screen.dp(8).toFloat()

        /**
         * These match BottomSheetBehavior's STATE_EXPANDED, STATE_COLLAPSED and STATE_HIDDEN
         * values.
         */
        private const val STATE_EXPANDED = 3
        private const val STATE_COLLAPSED = 4
        private const val STATE_HIDDEN = 5

        /**
         * The default radius in pixels, 8 dp converted through Screen.dp.
         */
        fun getDefaultCornerRadius() = DEFAULT_CORNER_RADIUS
    }
}
