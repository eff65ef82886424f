/*
 * Builds a rounded sheet card: a scrolling vertical column (top image or tinted icon, title,
 * description), up to two buttons pinned to the bottom, and a drag handle drawn over the top. Each
 * setter stores its value in a field, then updates the matching child view and the spacers around
 * it, so the column collapses when parts are absent. Measuring caps the height from the screen
 * size, sizes the top image from the measured width and reserves room under the scroll area for
 * the buttons. Layout and scroll events then decide whether the inner FadingScrollView fades its
 * edges. The blurred background material is rebuilt on attach and in release(), and the window
 * blur source lives from attach to detach.
 */
package com.vk.core.view.components.systemsheet

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import attributes.ThemeAttrs
import com.vk.core.extensions.getColor
import com.vk.core.extensions.getTextAppearance
import com.vk.core.tool.view.vkblur.BlurSourceUpdate
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.tool.view.vkblur.WindowBlurSource
import com.vk.core.util.PowerSaver
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.context.menu.internal.ContextMenuColors
import com.vk.core.view.components.context.menu.internal.createBlurMaterial
import com.vk.core.view.components.context.menu.internal.ContextMenuStates
import com.vk.core.view.components.context.menu.utils.GradientBorderDrawable
import com.vk.core.view.components.picture.VkImage
import com.vk.core.view.components.text.VkText
import com.vk.core.view.model.TopMarker
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignBlurSurface
import ui.drawables.dpToPxInt
import lego.screen.ImageTransform
import lego.screen.LegoScreenGate
import ui.common.CornerRadius
import ui.sheet.SheetDimens
import ui.sheet.SystemSheetButton
import theme.ThemeColors
import ui.theme.Releasable
import kotlin.math.roundToInt

/**
 * Callers configure content through the get/set pairs; init calls each setter with null, so a new
 * view starts with every optional part hidden.
 */
class VkSystemSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Releasable {

    /**
     * Sole child of scrollView; its bottom padding is rewritten on every measure pass by
     * updateBottomPadding.
     */
    private val contentLayout: LinearLayout
    private val topImageContainer: FrameLayout
    private val topImageView: VkImage
    /**
     * These three spacers sit directly after topImageContainer: spaceBelowImage shows only with a
     * top image, and the other two show only without one (see updateTopImageVisibility).
     */
    private val spaceBelowImage: Space
    private val spaceBelowIcon: Space
    private val spaceBelowSubtitle: Space
    private val topIconView: ImageView
    private val spaceBelowTopIcon: Space
    private val titleView: TextView
    /**
     * Visible only when both title and description are non-empty.
     */
    private val spaceBelowTitle: Space
    private val descriptionView: TextView
    private val scrollView: FadingScrollView
    private val buttonContainer: LinearLayout
    private val firstButtonView: VkButton
    private val secondButtonView: VkButton

    /**
     * Added to the frame last, so it draws over the scroll content and the buttons.
     */
    private val dragHandle: View
    /**
     * Read only inside attachBlur, so a change made while attached takes effect after the next
     * detach and attach.
     */
    private var dynamicBackdropBlur: Boolean = true

    /**
     * These fields keep the values passed to the setters; the getters return them, not state read
     * back from the child views.
     */
    private var topImage: TopMarker? = null
    private var topImageContentDescription: String? = null
    private var topIcon: Drawable? = null
    private var topIconColorful: Boolean = false
    private var topIconContentDescription: String? = null
    private var title: CharSequence? = null
    private var description: CharSequence? = null
    private var firstButton: SystemSheetButton? = null
    private var secondButton: SystemSheetButton? = null

    /**
     * blurSource exists only between attach and detach, and only if the gate in attachBlur allows
     * it; material is the current background and is released before each replacement.
     */
    private var blurSource: WindowBlurSource? = null
    private var material: VkMaterial? = null

    init {
        // With clipToOutline, the rounded outline also clips children such as the top image and
        // the scroll content.
        clipToOutline = true
        outlineProvider = CornerRadius(SheetDimens.getIconSize(context))

        contentLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        topImageContainer = FrameLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        topImageView = VkImage(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // The image fills its container, and the container's height is set from the measured
            // width in remeasureSquareImage.
            vkScaleType = ImageTransform.CenterCrop
            placeholderColor = Color.TRANSPARENT
        }
        topImageContainer.addView(topImageView)
        contentLayout.addView(topImageContainer)

        // Heights are given in dp and converted to pixels by createSpacer.
        spaceBelowImage = createSpacer(context, SheetDimens.sheetPadding)
        spaceBelowIcon = createSpacer(context, SheetDimens.sheetHeight)
        spaceBelowSubtitle = createSpacer(context, SheetDimens.sheetTitleGap)

        contentLayout.addView(spaceBelowImage)
        contentLayout.addView(spaceBelowIcon)
        contentLayout.addView(spaceBelowSubtitle)

        // Square icon, one touch target on each side, centred horizontally in the column.
        topIconView = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                SheetDimens.getTouchTarget(context),
                SheetDimens.getTouchTarget(context)
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        contentLayout.addView(topIconView)

        spaceBelowTopIcon = createSpacer(context, SheetDimens.itemSpacing)
        contentLayout.addView(spaceBelowTopIcon)

        titleView = VkText(context).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            setTextAppearance(getTextAppearance(context, ThemeAttrs.VKTypography_L1_Blue))
            setTextColor(getColor(context, ThemeAttrs.cascade_color_text_primary))
            setHorizontalPadding()
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        contentLayout.addView(titleView)

        spaceBelowTitle = createSpacer(context, SheetDimens.iconGap)
        contentLayout.addView(spaceBelowTitle)

        descriptionView = VkText(context).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            setTextAppearance(getTextAppearance(context, ThemeAttrs.VKTypography_K1_Regular))
            setTextColor(getColor(context, ThemeAttrs.cascade_color_text_600))
            setHorizontalPadding()
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        contentLayout.addView(descriptionView)

        scrollView = FadingScrollView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            addView(contentLayout)
            // Every scroll step recomputes both fade flags.
            setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> updateScrollState() }
            )
        }
        // The scroll view fills the frame; its bottomMargin is later set to the button area's
        // height so content ends above the buttons.
        addView(scrollView)

        // Anchored to the bottom of the frame; only bottomMargin is counted into the reserved
        // height in updateBottomPadding.
        buttonContainer = LinearLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            ).apply {
                leftMargin = SheetDimens.getIconPaddingStart(context)
                rightMargin = SheetDimens.getIconPaddingStart(context)
                bottomMargin = SheetDimens.getTrailingSpacing(context)
            }
        }

        firstButtonView = createButton(context)
        secondButtonView = createButton(context)

        buttonContainer.addView(firstButtonView)
        buttonContainer.addView(secondButtonView)
        addView(buttonContainer)

        dragHandle = createDragHandle(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                SheetDimens.getLargeSize(context),
                SheetDimens.getSmallGap(context),
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            ).apply {
                topMargin = SheetDimens.getMinTextSize(context)
            }
        }
        addView(dragHandle)

        // At this point blurSource is still null, so this material has no blur source;
        // onAttachedToWindow builds a new one after attachBlur.
        updateBackground()
        // Null setters set the initial visibilities: the image container is hidden and the icon
        // spacers shown, the icon is hidden, title and description are gone, and with both buttons
        // unbound buttonContainer is GONE.
        setTopImage(null)
        setTopIcon(null)
        setTitle(null)
        setDescription(null)
        setFirstButton(null)
        setSecondButton(null)

        // Also called on every configuration change, so the button row matches the current
        // orientation.
        updateOrientation()
    }

    fun setDynamicBackdropBlur(value: Boolean) {
        dynamicBackdropBlur = value
    }

    fun getTopImageContentDescription(): String? = topImageContentDescription

    fun setTopImageContentDescription(value: String?) {
        topImageContentDescription = value
        topImageView.contentDescription = value
    }

    fun getTopIconContentDescription(): String? = topIconContentDescription

    fun setTopIconContentDescription(value: String?) {
        topIconContentDescription = value
        topIconView.contentDescription = value
    }

    fun getDescription(): CharSequence? = description

    fun setDescription(value: CharSequence?) {
        description = value
        descriptionView.text = value
        // isNullOrEmpty treats an empty text like null, so both hide the view.
        descriptionView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        // Same spacer rule as in setTitle; the title is read from titleView, which setTitle always
        // writes together with the field.
        spaceBelowTitle.visibility = if (!titleView.text.isNullOrEmpty() && !value.isNullOrEmpty()) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun getFirstButton(): SystemSheetButton? = firstButton

    fun setFirstButton(value: SystemSheetButton?) {
        firstButton = value
        bindButton(firstButtonView, value)
    }

    fun getSecondButton(): SystemSheetButton? = secondButton

    fun setSecondButton(value: SystemSheetButton?) {
        secondButton = value
        bindButton(secondButtonView, value)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // attachBlur runs first so the material that updateBackground creates can be bound to the
        // new blur source.
        attachBlur()
        updateBackground()
    }

    override fun onDetachedFromWindow() {
        // The material is released before the blur source, and blurSource is set to null because
        // attachBlur returns early while it is non-null.
        releaseMaterial()
        blurSource?.release()
        blurSource = null
        super.onDetachedFromWindow()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the button arrangement changes here; computeMaxHeight reads the new configuration
        // on the next measure.
        updateOrientation()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // After layout the heights are known, which updateScrollState needs for
        // topImageContainer.height and canScrollVertically.
        updateScrollState()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An EXACTLY height from the parent is kept; otherwise the sheet may be at most
        // computeMaxHeight() tall, e.g. 800 dp at density 2 gives 1600 px in landscape and 1600 ×
        // aspectRatio in portrait.
        val heightSpec = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            heightMeasureSpec
        } else {
            MeasureSpec.makeMeasureSpec(computeMaxHeight(), MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)

        // remeasureSquareImage may measure the children a second time, and updateBottomPadding
        // runs after it so it reads the final buttonContainer height.
        remeasureSquareImage(widthMeasureSpec, heightSpec)
        updateBottomPadding()
    }

    fun getTopImage(): TopMarker? = topImage

    fun setTopImage(value: TopMarker?) {
        topImage = value
        // Also refreshes the icon, which stays hidden while a top image is set.
        updateTopImageVisibility()
    }

    fun getTopIcon(): Drawable? = topIcon

    fun setTopIcon(value: Drawable?) {
        topIcon = value
        updateTopIconState()
    }

    fun getTopIconColorful(): Boolean = topIconColorful

    fun setTopIconColorful(value: Boolean) {
        topIconColorful = value
        // Switching the flag reapplies or clears the tint on the current icon.
        updateTopIconState()
    }

    fun getTitle(): CharSequence? = title

    fun setTitle(value: CharSequence?) {
        title = value
        titleView.text = value
        titleView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        spaceBelowTitle.visibility = if (!value.isNullOrEmpty() && !descriptionView.text.isNullOrEmpty()) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * Rebuilds the background and reads the text colours, the icon tint and the drag handle
     * colours again from the current theme attributes; a colourful icon keeps no filter.
     */
    override fun release() {
        updateBackground()
        titleView.setTextColor(getColor(context, ThemeAttrs.cascade_color_text_primary))
        descriptionView.setTextColor(getColor(context, ThemeAttrs.cascade_color_text_600))
        if (!topIconColorful) topIconView.setColorFilter(getColor(context, ThemeAttrs.cascade_color_white_0))
        dragHandle.background = createDragHandleDrawable()
    }

    private fun bindButton(button: VkButton, data: SystemSheetButton?) {
        // Visibility is set before buttonContainer's is computed from both views, so the container
        // hides only when both buttons are unbound; e.g. first null and second set keeps it
        // visible.
        button.visibility = if (data == null) GONE else VISIBLE
        buttonContainer.visibility = if (
            firstButtonView.visibility == VISIBLE || secondButtonView.visibility == VISIBLE
        ) {
            VISIBLE
        } else {
            GONE
        }

        // Unbinding only clears the click listener and leaves the other button properties as they
        // were.
        if (data == null) {
            button.setOnClickListener(null)
            return
        }

        button.text = data.text
        // Every bound button is forced to the Large size, whatever the data holds.
        button.setSize(VkButton.Size.Large)
        button.setMode(data.mode)
        button.setAppearance(data.appearance)
        button.isEnabled = data.isEnabled
        setButtonLeadingIcon(button, data.icon, data.isIconColorful)
        setButtonTrailingIcon(button, data.trailingIcon, data.isTrailingIconColorful)
        // The listener captures this data object, so rebinding replaces it with the new one.
        button.setOnClickListener { data.onClick() }
    }

    private fun createButton(context: Context): VkButton {
        return VkButton(context)
    }

    private fun createDragHandle(context: Context): View {
        return View(context).apply {
            background = createDragHandleDrawable()
        }
    }

    private fun getDragHandleBorderColor(): Int {
        return getColor(context, ThemeAttrs.cascade_colorscheme_white_a_10)
    }

    private fun getDragHandleColor(): Int {
        return getColor(context, ThemeAttrs.cascade_color_white_30)
    }

    private fun releaseMaterial() {
        material?.release()
        material = null
    }

    private fun createDragHandleDrawable(): GradientDrawable {
        return GradientDrawable().apply {
            // The radius is half of the handle height (getSmallGap), which gives rounded ends; the
            // stroke width comes from getCornerRadius.
            cornerRadius = SheetDimens.getSmallGap(context).toFloat() / 2
            setColor(getDragHandleColor())
            setStroke(SheetDimens.getCornerRadius(context), getDragHandleBorderColor())
        }
    }

    private fun attachBlur() {
        // Runs once per attach: it returns while a source exists and skips creation when
        // LegoScreenGate reports the Lego screen as not visible.
        if (blurSource != null) return
        if (!LegoScreenGate.isLegoVisible(context)) return
        blurSource = WindowBlurSource.create(
            this,
            if (!dynamicBackdropBlur || PowerSaver.isPowerSaveMode(context)) {
                BlurSourceUpdate.ONCE
            } else {
                BlurSourceUpdate.LIVE
            }
        )
    }

    private fun computeMaxHeight(): Int {
        // screenHeightDp is converted to pixels; landscape uses the full height, while portrait
        // scales it by SheetDimens.aspectRatio and truncates.
        val screenHeight = resources.configuration.screenHeightDp
        val pxHeight = screenHeight.dpToPxInt(context)
        return if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            pxHeight
        } else {
            (pxHeight * SheetDimens.aspectRatio).toInt()
        }
    }

    /**
     * heightDp is converted to whole pixels with dpToPxInt before it becomes the spacer height.
     */
    private fun createSpacer(context: Context, heightDp: Int): Space {
        return Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                heightDp.dpToPxInt(context)
            )
        }
    }

    private fun setButtonLeadingIcon(button: VkButton, icon: Drawable?, brand: Boolean) {
        // Button views are reused across bindings, so a null icon is cleared explicitly rather
        // than left from an earlier bind; the trailing icon follows the same rule.
        if (icon != null) {
            button.setLeadingIcon(icon, brand)
        } else {
            button.updateLeadingIcon(null)
        }
    }

    private fun setButtonTrailingIcon(button: VkButton, icon: Drawable?, brand: Boolean) {
        if (icon != null) {
            button.setTrailingIcon(icon, brand)
        } else {
            button.updateTrailingIcon(null)
        }
    }

    /**
     * Applies the same inset on both sides, with no vertical padding.
     */
    private fun TextView.setHorizontalPadding() {
        setPadding(
            SheetDimens.getIconPaddingStart(context),
            0,
            SheetDimens.getIconPaddingStart(context),
            0
        )
    }

    private fun updateButtonLayout(button: VkButton, isLandscape: Boolean, spacingPx: Int) {
        // Landscape puts the buttons side by side with zero width and equal weight; portrait
        // stacks them at full width. Only the first button gets spacingPx, as marginEnd or
        // bottomMargin, so the gap falls between the two.
        button.layoutParams = when {
            isLandscape -> LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f).apply {
                if (button === firstButtonView) {
                    marginEnd = spacingPx
                }
            }
            else -> LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                if (button === firstButtonView) {
                    bottomMargin = spacingPx
                }
            }
        }
    }

    private fun updateOrientation() {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val spacingPx = SheetDimens.getIconPaddingEnd(context)

        buttonContainer.orientation = if (isLandscape) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        updateButtonLayout(firstButtonView, isLandscape, spacingPx)
        updateButtonLayout(secondButtonView, isLandscape, spacingPx)
        // The buttons' layout params were replaced, so a new layout pass is requested.
        buttonContainer.requestLayout()
    }

    private fun updateScrollState() {
        val scrollY = scrollView.scrollY
        val hasTopImage = topImage != null
        // With a top image the top fade starts only once the image has scrolled fully away: for a
        // 300 px container, scrollY 200 gives no fade and 300 gives one. Without an image any
        // scrollY above 0 fades.
        val topImageHidden = hasTopImage && topImageContainer.height > 0 && scrollY >= topImageContainer.height
        // Both fades are off when the Lego screen is visible but the current design effects are
        // disabled.
        val fadeAllowed = !(LegoScreenGate.isLegoVisible(context) && !CurrentDesignEffects.current().isEnabled)
        val showFadeAtTop = if (hasTopImage) topImageHidden else scrollY > 0

        scrollView.setTopFade(fadeAllowed && showFadeAtTop)
        // The bottom fade shows only while more content lies below the visible area.
        scrollView.setBottomFade(fadeAllowed && scrollView.canScrollVertically(1))
        // The flags only take effect on the next draw, so a redraw is requested.
        scrollView.invalidate()
    }

    private fun updateTopIconState() {
        // The filter is set after the drawable: a non-colourful icon is tinted white_0, and a
        // colourful one keeps its own colours.
        topIconView.setImageDrawable(topIcon)
        if (topIconColorful) {
            topIconView.clearColorFilter()
        } else {
            topIconView.setColorFilter(getColor(context, ThemeAttrs.cascade_color_white_0))
        }
        updateTopIconVisibility()
    }

    private fun updateTopIconVisibility() {
        // The icon shows only when it is set and no top image is set.
        val visible = topIcon != null && topImage == null
        topIconView.visibility = if (visible) VISIBLE else GONE
        spaceBelowTopIcon.visibility = if (visible) VISIBLE else GONE
    }

    private fun updateTopImageVisibility() {
        val hasTopImage = topImage != null
        topImageContainer.visibility = if (hasTopImage) VISIBLE else GONE
        spaceBelowImage.visibility = if (hasTopImage) VISIBLE else GONE
        spaceBelowIcon.visibility = if (hasTopImage) GONE else VISIBLE
        spaceBelowSubtitle.visibility = if (hasTopImage) GONE else VISIBLE
        updateTopIconVisibility()
        // setTopMarker runs only for a non-null image; clearing it hides the container but leaves
        // the old marker in topImageView.
        topImage?.let(topImageView::setTopMarker)
    }

    // Sizes the top image container from the measured width and measures again if it changed.
    private fun remeasureSquareImage(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Skipped without a top image or before a width is known. The height is the width divided
        // by SheetDimens.strokeWidth, truncated: 1080 px with a divisor of 2 gives 540.
        if (topImage == null || measuredWidth <= 0) return
        val width = measuredWidth
        val nextHeight = (width / SheetDimens.strokeWidth).toInt()
        val params = topImageContainer.layoutParams
        // An unchanged height skips the second pass; otherwise the children are measured again
        // with the same, possibly capped, height spec.
        if (params.height == nextHeight) return
        params.height = nextHeight
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // Keeps the scrolling content clear of the buttons pinned to the bottom.
    private fun updateBottomPadding() {
        val buttonsVisible = buttonContainer.visibility == VISIBLE
        // The reserved height includes the container's bottom margin: 120 px measured plus 16 px
        // margin reserves 136 px.
        val buttonHeight = if (!buttonsVisible) {
            0
        } else {
            val params = buttonContainer.layoutParams as FrameLayout.LayoutParams
            buttonContainer.measuredHeight + params.bottomMargin
        }

        val scrollParams = scrollView.layoutParams as FrameLayout.LayoutParams
        // The scroll area ends where the button area begins, so the last content line is not
        // hidden behind the buttons.
        scrollParams.bottomMargin = buttonHeight

        // The column's bottom padding depends on whether buttons are shown: getLeadingSpacing with
        // buttons, getTitleGap without.
        contentLayout.setPadding(
            0,
            0,
            0,
            if (!buttonsVisible) SheetDimens.getTitleGap(context) else SheetDimens.getLeadingSpacing(context)
        )
    }

    private fun updateBackground() {
        // The previous material is released first, so only one material is held at a time.
        releaseMaterial()
        // Any result other than true, including null, selects the light overlay colour.
        val isDark = ThemeColors.isDarkTheme(context) == true
        val materialConfig = VkMaterial.Config.LayeredConfigFactory.createLayered(
            overlayColor = ContextMenuColors.getOverlayColor(isDark),
            surfaceColor = ContextMenuColors.getBaseColor(),
            height = SheetDimens.maxHeight,
            radius = SheetDimens.getIconSize(context)
        )
        val nextMaterial = VkMaterial(this, materialConfig).apply {
            blurSurface = DesignBlurSurface.BACKDROP
        }
        // The blur source is bound only when it exists, which means only after attachBlur.
        blurSource?.let(nextMaterial::setBlurSourceFor)
        material = nextMaterial
        background = nextMaterial

        val blurMaterial = createBlurMaterial(SheetDimens.getIconSize(context))
        val stateGradient = ContextMenuStates.getStates(isDark)
        // The foreground draws a gradient border over the children, using colour states chosen by
        // the dark flag.
        foreground = GradientBorderDrawable(context, blurMaterial, stateGradient)
    }

    /**
     * Scroll view that fades its content edges and measures its child at full content height.
     */
    private class FadingScrollView(context: Context) : NestedScrollView(context) {
        private val fadePaint = Paint()
        private var topFade = false
        private var bottomFade = false

        fun setBottomFade(value: Boolean) {
            bottomFade = value
        }

        fun setTopFade(value: Boolean) {
            topFade = value
        }

        override fun dispatchDraw(canvas: Canvas) {
            // With no fade active, or before the view has a size, drawing takes the normal path
            // without an offscreen layer.
            if (!topFade && !bottomFade || width <= 0 || height <= 0) {
                super.dispatchDraw(canvas)
                return
            }

            val viewWidth = width.toFloat()
            val viewHeight = height.toFloat()
            val outerSaveCount = canvas.save()
            // The canvas is in scrolled coordinates, so the layer is offset by the scroll to cover
            // the visible viewport, then shifted back so the children draw at their usual
            // positions.
            canvas.translate(scrollX.toFloat(), scrollY.toFloat())
            val layerSaveCount = canvas.saveLayer(0f, 0f, viewWidth, viewHeight, null)
            canvas.translate(-scrollX.toFloat(), -scrollY.toFloat())

            super.dispatchDraw(canvas)

            // The mask is drawn in viewport coordinates, and the restores composite the masked
            // layer onto the screen.
            canvas.translate(scrollX.toFloat(), scrollY.toFloat())
            drawFadeMask(canvas, viewWidth, viewHeight)
            canvas.restoreToCount(layerSaveCount)
            canvas.restoreToCount(outerSaveCount)
        }

        /**
         * The child's height is measured UNSPECIFIED, so the column reports its full content
         * height and can scroll; its width keeps the padding limits.
         */
        override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
            val lp = child.layoutParams
            child.measure(
                getChildMeasureSpec(
                    parentWidthMeasureSpec,
                    paddingLeft + paddingRight,
                    lp.width
                ),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
        }

        /**
         * Same rule as measureChild with margins included; the size passed with UNSPECIFIED sets
         * no limit.
         */
        override fun measureChildWithMargins(
            child: View,
            parentWidthMeasureSpec: Int,
            widthUsed: Int,
            parentHeightMeasureSpec: Int,
            heightUsed: Int
        ) {
            val lp = child.layoutParams as MarginLayoutParams
            child.measure(
                getChildMeasureSpec(
                    parentWidthMeasureSpec,
                    paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin + widthUsed,
                    lp.width
                ),
                MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin, MeasureSpec.UNSPECIFIED)
            )
        }

        // Masks the drawn content with a vertical alpha gradient so its edges fade out.
        private fun drawFadeMask(canvas: Canvas, viewWidth: Float, viewHeight: Float) {
            // All three sizes are converted to pixels and turned into fractions of the view
            // height, as LinearGradient positions require.
            val fadeHeight = SheetDimens.getLargeTouchTarget(context).toFloat()
            val hiddenHeight = SheetDimens.getSheetMinHeight(context).toFloat()
            val bottomHiddenHeight = SheetDimens.getMinButtonHeight(context).toFloat()

            val colors = mutableListOf<Int>()
            val positions = mutableListOf<Float>()

            // The top band is transparent up to preFadeHeightRatio, then follows
            // SheetDimens.stops. E.g. height 1000, fade 100 and hidden 20 give 0.1 and 0.02, so a
            // stop at 0.5 lands at 0.06.
            if (topFade) {
                colors.add(Color.TRANSPARENT)
                positions.add(0f)

                val fadeHeightRatio = fadeHeight / viewHeight
                // The hidden strip is clamped so it never reaches past the fade band or past the
                // view.
                val preFadeHeightRatio = (hiddenHeight / viewHeight).coerceIn(0f, fadeHeightRatio.coerceAtMost(1f))
                colors.add(Color.TRANSPARENT)
                positions.add(preFadeHeightRatio)

                SheetDimens.stops.forEach { (positionPart, alphaPart) ->
                    val position = positionPart * (fadeHeightRatio.coerceAtMost(1f) - preFadeHeightRatio) +
                        preFadeHeightRatio
                    // Stops at or before the hidden strip, or past the bottom, are dropped.
                    if (position > preFadeHeightRatio && position <= 1f) {
                        colors.add(Color.argb((alphaPart * 255).roundToInt(), 0, 0, 0))
                        positions.add(position)
                    }
                }
            }

            // dispatchDraw only calls this with at least one fade on, so the gradient always
            // receives two or more colours.
            colors.add(Color.BLACK)
            val lastPositionBeforeOpaque = positions.lastOrNull() ?: 0f
            // Opaque from the bottom hidden strip upward: height 1000 with 50 px hidden gives
            // 0.95. It is raised to the last top stop so positions never go backwards.
            val opaqueStartRatio = ((viewHeight - bottomHiddenHeight) / viewHeight)
                .coerceAtLeast(lastPositionBeforeOpaque)
            positions.add(opaqueStartRatio)

            // Without a bottom fade, CLAMP extends black from the last stop to the bottom edge.
            if (bottomFade) {
                colors.add(Color.TRANSPARENT)
                positions.add(1f)
            }

            fadePaint.shader = LinearGradient(
                0f,
                0f,
                0f,
                viewHeight,
                colors.toIntArray(),
                positions.toFloatArray(),
                Shader.TileMode.CLAMP
            )
            // DST_IN keeps the drawn content only where the mask is opaque and scales its alpha by
            // the mask alpha elsewhere.
            fadePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            canvas.drawRect(0f, 0f, viewWidth, viewHeight, fadePaint)
        }
    }
}
