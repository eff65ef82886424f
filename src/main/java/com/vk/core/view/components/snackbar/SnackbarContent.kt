/*
 * Snackbar body view: a ConstraintLayout that inflates a layout with left, middle and right
 * containers and binds VkSnackbar slot models into them. setLeft, setMiddle and setRight hide the
 * views of the other variants in their area, then show and fill the one the model asks for. They
 * choose between button and text variants depending on whether the LEGO screen is visible. Clicks
 * are routed through handleButtonClick, which receives the model's action and does nothing until a
 * handler is assigned. The view is its own LifecycleOwner, driven by attach, detach and window
 * focus, so the state observers registered in setMiddle follow the view's lifetime.
 */
package com.vk.core.view.components.snackbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.resids.DimenRes
import app.resids.ResourceIds
import viewext.applyTextColor
import com.vk.core.extensions.resolveColor
import app.viewext.resolveViewColor
import app.viewext.setBackgroundTint
import app.viewext.setTint
import app.viewext.setTintWithMode
import com.vk.core.extensions.bindText
import com.vk.core.extensions.hide
import com.vk.core.extensions.setHorizontalPadding
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.setVerticalPadding
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.show
import com.vk.core.snackbar.ApiModule
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.tool.view.vkblur.VkBlurView
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.view.components.avatar.VkAvatar
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.picture.VkPicture
import com.vk.core.view.components.spinner.VkSpinner
import com.vk.core.view.components.text.VkFadeText
import com.vk.core.view.components.text.VkText
import com.vk.core.view.model.DrawableSources
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.ResColor
import com.vk.core.view.model.SolidColor
import com.vk.core.view.model.ThemeAttrColor
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignBlurSurface
import res.ids.attr.CheckboxDrawables
import res.ids.attr.CheckboxItemLayout
import res.ids.attr.ViewIds
import theme.ThemeColors
import lego.screen.LegoScreenGate
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt
import kotlin.math.ceil
import ui.common.CornerRadius

/**
 * Takes its styling from defaults at construction; later changes to alignment or inverse reapply
 * only the constraints or the background.
 */
internal class SnackbarContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    companion object SizeProvider {
        /**
         * Default 40dp square used for the BadgeSlot picture when the slot gives no size.
         */
        private fun defaultPictureSize(context: Context): Size {
            val side = dpToPxInt(40, context)
            return Size(side, side)
        }
    }

    /**
     * Vertical alignment of the left, middle and right containers.
     */
    internal enum class Alignment {
        TOP, CENTER
    }

    /**
     * Changing it re-runs applyAlignment, which also recomputes right-container visibility,
     * because in the LEGO theme some right actions are shown for only one alignment.
     */
    var alignment: Alignment = Alignment.CENTER
        set(value) {
            field = value
            applyAlignment()
        }

    /**
     * Setting it rebuilds the background drawable through updateBackground.
     */
    var inverse: Boolean = false
        set(value) {
            field = value
            updateBackground()
        }

    /**
     * Driven only by this view's own callbacks: ON_RESUME on attach or focus gain, ON_PAUSE on
     * focus loss, ON_DESTROY on detach.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry

    /**
     * A getter, so styleFor(context) is called again on every access rather than cached.
     */
    private val defaults get() = styleFor(context)
    /**
     * Falls back to a 28dp square when the style gives no left icon size; shared by both built-in
     * left icon models below.
     */
    private val iconSize: Size =
        defaults.getLeftIconSize(context) ?: Size(dpToPxInt(28, context), dpToPxInt(28, context))
    /**
     * Icon model used when setLeft receives BlankSlot.
     */
    private val leftPlaceholder =
        VkSnackbar.LeftSlot.IconSlot(DrawableSources.wrap(IconModel.of(defaults.textColorRes)), defaults.endIcon, iconSize)
    /**
     * Icon model used when setLeft receives NoneSlot.
     */
    private val fallbackLeft =
        VkSnackbar.LeftSlot.IconSlot(DrawableSources.wrap(IconModel.of(defaults.textColor)), defaults.startIcon, iconSize)
    /**
     * Starts as a no-op, so clicks before handleButtonClick is assigned are dropped.
     */
    private var buttonClickHandler: ((VkSnackbar) -> Unit) -> Unit = ::ignoreAction

    /** Inner layout holding the padded content */
    private val contentLayout: ConstraintLayout
    /** Middle container */
    private val textContainer: ViewGroup
    /** Title text view */
    private val titleText: VkFadeText
    /** Subtitle text view */
    private val subtitleText: VkFadeText
    /** Middle button at the start position outside the LEGO theme */
    private val leftButton: VkButton
    /** Middle text button at the start position in the LEGO theme */
    private val leftText: VkText
    /** Middle button for the right position outside the LEGO theme */
    private val rightButtonBig: VkButton
    /** Middle text button for the right position in the LEGO theme */
    private val rightText: VkText
    /** Right action container */
    private val rightContainer: ViewGroup
    /** Right text action shown as a button outside the LEGO theme */
    private val rightActionButton: VkButton
    /** Right text action in the LEGO theme */
    private val rightActionText: VkText
    /** Right icon action */
    private val rightIcon: ImageView
    /** Left container */
    private val leftContainer: ViewGroup
    /** Left icon */
    private val leftIcon: ImageView
    /** Hosts the avatar or picture of the left slot */
    private val leftReplacer: VKReplacerView
    /** Badge icon of the left picture */
    private val leftIconAlt: ImageView
    /** Left loader */
    private val spinner: VkSpinner
    /** Blurred background, hidden in the LEGO theme */
    private val blurView: VkBlurView
    /** Background view */
    private val backgroundView: View

    init {
        // Marks this view as the lego snackbar motion target.
        if (LegoScreenGate.isLegoVisible(context)) {
            setTag(ApiModule.legoMotionTargetKey, "lego_snackbar_motion_target")
        }

        // Must come before the findViewById calls below, which look up views in the layout
        // inflated into this view.
        LayoutInflater.from(context).inflate(CheckboxItemLayout.snackbarContent, this)
        // Clipping uses the CornerRadius outline, so children and the background follow the
        // style's rounded corners.
        clipToOutline = true
        outlineProvider = CornerRadius(defaults.getCornerRadius(context))

        contentLayout = findViewById(ViewIds.snackbarContent)
        contentLayout.setHorizontalPadding(defaults.getTextPadding(context))
        contentLayout.setVerticalPadding(defaults.getIconPadding(context))

        textContainer = findViewById(ViewIds.textContainer)
        titleText = findViewById(ViewIds.title)
        subtitleText = findViewById(ViewIds.subtitle)
        leftButton = findViewById(ViewIds.middleButton)
        leftText = findViewById(ViewIds.middleTextButton)
        rightButtonBig = findViewById(ViewIds.middleButtonEnd)
        // Horizontal padding is set first, then the start padding is replaced with the text button
        // dimen, so only the end padding keeps the spacing value.
        rightText = findViewById<VkText>(ViewIds.middleTextButtonEnd).apply {
            setHorizontalPadding(defaults.getSpacing(context))
            setPaddingRelative(
                resources.getDimensionPixelSize(DimenRes.textButtonStartPadding),
                paddingTop,
                paddingEnd,
                paddingBottom,
            )
        }
        rightContainer = findViewById(ViewIds.rightContainer)
        rightActionButton = findViewById(ViewIds.rightButton)
        rightActionText = findViewById<VkText>(ViewIds.rightTextButton).apply {
            setHorizontalPadding(defaults.getSpacing(context))
        }
        rightIcon = findViewById(ViewIds.rightIcon)
        leftContainer = findViewById(ViewIds.leftContainer)
        leftIcon = findViewById(ViewIds.leftIcon)
        leftReplacer = findViewById(ViewIds.leftReplacer)
        leftIconAlt = findViewById(ViewIds.leftBadge)
        spinner = findViewById(ViewIds.leftSpinner)
        blurView = findViewById<VkBlurView>(ViewIds.blurView).apply {
            setBlurRadius(dpToPx(32f, context))
        }
        backgroundView = findViewById(ViewIds.background)

        // Title and subtitle take appearance and color from the style, with fading turned off.
        titleText.setTextAppearance(defaults.getSubtitleTextSize(context))
        titleText.applyTextColor(defaults.subtitleAppearance)
        titleText.setFade(false)
        subtitleText.setTextAppearance(defaults.getTextSize(context))
        subtitleText.applyTextColor(defaults.textAppearanceRes)
        subtitleText.setFade(false)
        (subtitleText.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = defaults.getStrokeWidth(context)
            subtitleText.layoutParams = this
        }
        rightActionButton.size = defaults.buttonSize
        rightActionButton.appearance = defaults.buttonAppearance
        rightActionButton.mode = defaults.buttonMode

        // Both middle buttons use the Small size; only the right action button takes its size from
        // the style.
        listOf<VkButton>(leftButton, rightButtonBig).forEach {
            it.size = VkButton.Size.Small
            it.appearance = defaults.buttonAppearance
            it.mode = defaults.buttonMode
        }

        // Runs only after all three containers are found, since it edits their layout params.
        applyAlignment()

        // Start margins of the middle and right containers
        (textContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            setMarginStart(defaults.getSpinnerMargin(context))
            A = 0
            textContainer.layoutParams = this
        }
        (rightContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            setMarginStart(defaults.getSpinnerMargin(context))
            A = 0
            rightContainer.layoutParams = this
        }

        // Built during construction so the first display already has the fill or stroke
        // background.
        updateBackground()
        contentLayout.minHeight = defaults.getMinHeight(context)
    }

    /**
     * Sets the constraint l on each of the three containers, PARENT_ID for CENTER and UNSET for
     * TOP, then recomputes right visibility because that depends on alignment.
     */
    private fun applyAlignment() {
        listOf(leftContainer, textContainer, rightContainer).forEach {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            params.l = when (alignment) {
                Alignment.TOP -> ConstraintLayout.LayoutParams.UNSET
                Alignment.CENTER -> ConstraintLayout.LayoutParams.PARENT_ID
            }
            it.layoutParams = params
        }
        updateRightVisibility()
    }

    /**
     * Last right action given to setRight, after any LEGO mapping; null hides the right container.
     */
    private var right: VkSnackbar.ActionItem? = null
    /**
     * Position of the current middle button, or null when there is none; read by
     * updateRightVisibility.
     */
    private var middleButtonPosition: VkSnackbar.Middle.Button.Position? = null

    /**
     * Receives the model's action on each click; the owner decides how to run it with a
     * VkSnackbar.
     */
    internal var handleButtonClick: ((VkSnackbar) -> Unit) -> Unit
        get() = buttonClickHandler
        set(value) { buttonClickHandler = value }

    /**
     * Sets the text, the optional leading and trailing icons with tint and size, the count when
     * present, and the click action. An icon is skipped when its model or drawable is null. A
     * theme attr tint is used as given, a resource color goes through getColorStateList, and a
     * solid color goes through ColorStateList.valueOf.
     */
    private fun bindButton(button: VkButton, data: VkSnackbar.ButtonSpec) {
        button.setText(data.text)
        val icon = data.icon
        icon?.icon?.getDrawable(button.context)?.let {
            button.setIconDrawable(it, icon.iconTint == null)
            when (val tint = icon.iconTint) {
                is ThemeAttrColor -> button.setIconTint(tint.colors)
                is ResColor -> button.setIconTint(button.context.getColorStateList(tint.colorRes))
                is SolidColor -> button.setIconTint(ColorStateList.valueOf(tint.color))
                null -> null
            }
            button.setIconSize(icon.iconSize)
        }
        data.trailingIcon?.let {
            it.icon?.getDrawable(button.context)?.let { drawable ->
                button.setIconDrawable(drawable, it.iconTint == null)
                when (val tint = it.iconTint) {
                    is ThemeAttrColor -> button.setTrailingIconTint(tint.colors)
                    is ResColor -> button.setTrailingIconTint(button.context.getColorStateList(tint.colorRes))
                    is SolidColor -> button.setTrailingIconTint(ColorStateList.valueOf(tint.color))
                    null -> null
                }
                button.setIconSize(it.iconSize)
            }
        }
        data.count?.let { button.setCount(it) }
        button.setThrottledClickAction { handleDataClick(data) }
    }

    /**
     * Text variant used in the LEGO theme: only the text and the click are bound, so the spec's
     * icons and count are not shown.
     */
    private fun bindTextButton(text: VkText, data: VkSnackbar.ButtonSpec) {
        text.setText(data.text)
        text.setThrottledClickAction { handleDataClick(data) }
    }

    /**
     * Reads handleButtonClick at click time, so a handler assigned after binding still applies.
     */
    private fun handleDataClick(data: VkSnackbar.ButtonSpec) = handleButtonClick(data.onClick)

    private fun ignoreAction(action: (VkSnackbar) -> Unit) {}

    /**
     * Used by the title state observer; a null title clears the text, and maxLines applies only
     * when defaults.getMaxLines returns a value for it.
     */
    private fun setTitleText(content: VkSnackbar.Middle.Title?) {
        titleText.bindText(content?.text)
        content?.let { item ->
            defaults.getMaxLines(item.maxLines)?.let(titleText::setMaxTextLines)
        }
    }

    /**
     * Null content clears the text; the line limit changes only when the subtitle gives one,
     * otherwise the earlier limit stays.
     */
    private fun setSubtitleText(content: VkSnackbar.Middle.Subtitle?) {
        subtitleText.bindText(content?.text)
        if (content?.maxLines != null) {
            subtitleText.setMaxTextLines(content.maxLines)
        }
    }

    /**
     * Shows rightIcon as a resource icon and hides both text variants. In the LEGO theme it is
     * tinted with SRC_IN and padded by the spacing on start, top and bottom. The view size is the
     * small icon size plus padding: for example, 24x24 with 8px spacing gives 32 wide by 40 high.
     */
    private fun setIconButton(
        icon: Int,
        description: String?,
        onClick: ((VkSnackbar) -> Unit)?,
    ) {
        rightActionButton.hide()
        rightActionText.hide()
        rightIcon.show()
        rightIcon.setImageResource(icon)

        if (LegoScreenGate.isLegoVisible(rightIcon.context)) {
            rightIcon.setTintWithMode(defaults.loaderIcon, PorterDuff.Mode.SRC_IN)
            with(rightIcon) {
                val spacing = defaults.getSpacing(context)
                setPaddingRelative(spacing, spacing, 0, spacing)
            }
        } else {
            rightIcon.setTint(defaults.loaderIcon)
        }

        rightIcon.contentDescription = description

        rightIcon.layoutParams = rightIcon.layoutParams.apply {
            val iconSize = defaults.getSmallIconSize(rightIcon.context)
            width = iconSize.width + rightIcon.paddingStart + rightIcon.paddingEnd
            height = iconSize.height + rightIcon.paddingTop + rightIcon.paddingBottom
        }
        // Clears any listener from earlier binding, so a null onClick leaves the icon with none.
        rightIcon.setOnClickListener(null)
        onClick?.let { action ->
            rightIcon.setOnClickListener { handleButtonClick(action) }
        }
    }

    /**
     * Size comes from sizeOverride, then the model's iconSize; when both are null the layout size
     * is left as it is.
     */
    private fun setIcon(icon: ImageView, data: VkSnackbar.IconSpecBase, sizeOverride: Size? = null) {
        icon.setImageDrawable(data.icon.getDrawable(icon.context))
        icon.setTint(data.trailingIcon)
        icon.contentDescription = data.iconDescription
        (sizeOverride ?: data.iconSize)?.let {
            icon.layoutParams.width = it.width
            icon.layoutParams.height = it.height
        }
    }

    /**
     * Calls ThemeColors.inverseTheme() first when inverse is set. If the style gives a stroke
     * attribute, the background becomes a filled rounded rectangle with a stroke-only rectangle
     * layered above it. Otherwise the existing background is only tinted.
     */
    private fun updateBackground() {
        if (inverse) {
            ThemeColors.inverseTheme()
        }

        val strokeColorAttr = defaults.iconResId
        if (strokeColorAttr != null) {
            val cornerRadius = defaults.getCornerRadius(context)
            // Stroke width is 0.8dp rounded up and at least 1px; at density 2.75 that is 2.2px, so
            // 3px.
            val strokeWidth = ceil(dpToPx(0.8f, context)).toInt().coerceAtLeast(1)
            val fillDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                this.cornerRadius = cornerRadius
                setColor(resolveColor(context, defaults.titleRes))
            }
            // Foreground: stroke only
            val strokeDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // GradientDrawable insets its stroke by half the stroke width, so the radius is
                // reduced by that amount and clamped at zero; a 12px radius with a 3px stroke
                // gives 10.5px.
                this.cornerRadius = (cornerRadius - strokeWidth / 2f).coerceAtLeast(0f)
                setColor(Color.TRANSPARENT)
                setStroke(strokeWidth, resolveColor(context, strokeColorAttr))
            }
            backgroundView.background = LayerDrawable(arrayOf<Drawable>(fillDrawable, strokeDrawable))
        } else {
            backgroundView.setBackgroundTint(defaults.titleRes)
        }
    }

    /**
     * When a button is present, exactly one of the four middle views is shown: a button outside
     * LEGO or text inside LEGO, at start or end by middleRight. None is shown when the button is
     * absent.
     */
    private fun updateButtonVisibility(
        hasMiddleButton: Boolean,
        isLego: Boolean,
        middleRight: Boolean,
    ) {
        leftButton.setVisible(hasMiddleButton && !isLego && !middleRight)
        leftText.setVisible(hasMiddleButton && isLego && !middleRight)
        rightButtonBig.setVisible(hasMiddleButton && !isLego && middleRight)
        rightText.setVisible(hasMiddleButton && isLego && middleRight)
    }

    /**
     * Outside the LEGO theme the container is visible whenever a right action exists. In the LEGO
     * theme it is hidden when the middle button sits on the right, or when any middle button comes
     * with a text button action. Otherwise PlainAction shows only with TOP, DescribedAction only
     * with CENTER, and other actions always. For example, a PlainAction with CENTER alignment and
     * no middle button stays hidden.
     */
    private fun updateRightVisibility() {
        var visible = right != null
        val currentRight = right

        if (currentRight != null && LegoScreenGate.isLegoVisible(context)) {
            val middlePosition = middleButtonPosition
            visible = when {
                middlePosition == VkSnackbar.Middle.Button.Position.Right -> false

                middlePosition != null && currentRight is VkSnackbar.ActionItem.TextButtonAction -> false

                else -> when (currentRight) {
                    is VkSnackbar.ActionItem.PlainAction -> alignment == Alignment.TOP
                    is VkSnackbar.ActionItem.DescribedAction -> alignment == Alignment.CENTER
                    else -> true
                }
            }
        }

        rightContainer.setVisible(visible)
    }

    /**
     * Position Right is honoured only in the LEGO theme; outside it, every middle button goes to
     * leftButton. The position is stored and right visibility updated before binding, because a
     * right-placed middle button hides the right container.
     */
    private fun setMiddleButton(button: VkSnackbar.Middle.Button?) {
        val isLego = LegoScreenGate.isLegoVisible(context)
        var onRight = false
        if (isLego && button?.position == VkSnackbar.Middle.Button.Position.Right) {
            onRight = true
        }
        middleButtonPosition = button?.position
        updateRightVisibility()

        updateButtonVisibility(
            hasMiddleButton = button != null,
            isLego = isLego,
            middleRight = onRight,
        )
        when {
            button == null -> return
            isLego && onRight -> bindTextButton(rightText, button)
            isLego -> bindTextButton(leftText, button)
            onRight -> bindButton(rightButtonBig, button)
            else -> bindButton(leftButton, button)
        }
    }

    /**
     * Shows the text variant in the LEGO theme and the full button otherwise, hiding the other
     * one.
     */
    private fun setRightButton(action: VkSnackbar.ActionItem.TextButtonAction) {
        if (LegoScreenGate.isLegoVisible(context)) {
            rightActionButton.hide()
            rightActionText.show()
            bindTextButton(rightActionText, action)
        } else {
            rightActionText.hide()
            rightActionButton.show()
            bindButton(rightActionButton, action)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Moves the lifecycle to RESUMED, so observers registered with this view as owner become
        // active while it is attached.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        // After this the state is DESTROYED, which onWindowFocusChanged checks so later focus
        // changes send no more events.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Ignores focus changes while detached or after destruction, so only an attached, live
        // view toggles between RESUMED and STARTED.
        if (!isAttachedToWindow || lifecycle.currentState == Lifecycle.State.DESTROYED) return

        if (hasWindowFocus) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        } else {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
    }

    /**
     * Hides the icon, replacer and spinner first so only the variant chosen below is shown; null
     * hides the whole left container. ContentSlot shows a 32dp avatar and BadgeSlot a picture with
     * an optional badge. NoneSlot and BlankSlot show the built-in icons, IconSlot its own icon,
     * and LoaderSlot the spinner.
     */
    fun setLeft(left: VkSnackbar.LeftSlot?) {
        leftContainer.setVisible(left != null)
        leftIcon.hide()
        leftReplacer.hide()
        spinner.hide()
        when (left) {
            null -> return
            is VkSnackbar.LeftSlot.ContentSlot -> {
                val content = left.content
                with(leftReplacer) {
                    show()
                    // A new avatar view is created on every call.
                    replaceWith(VkAvatar(context).apply {
                        setFixedSize(dpToPxInt(32, context))
                        setContent(content)
                        setPlaceholder(
                            CheckboxDrawables.avatarPlaceholder,
                            ImageView.ScaleType.CENTER_CROP,
                        )
                    })
                }
                leftIconAlt.hide()
            }
            is VkSnackbar.LeftSlot.BadgeSlot -> {
                // Without a size, the picture is 40dp square from SizeProvider.
                val imageSize = left.size ?: SizeProvider.defaultPictureSize(leftReplacer.context)
                val content = left.content
                with(leftReplacer) {
                    show()
                    replaceWith(VkPicture(context).apply {
                        setPictureSize(
                            imageSize.width,
                            imageSize.height,
                        )
                        setContent(content)
                        setContentDescription(left.contentDescription?.resolve(context))
                        setPlaceholder(
                            CheckboxDrawables.picturePlaceholder,
                            ImageView.ScaleType.CENTER_CROP,
                        )
                    })
                }
                val altIcon = left.badge
                if (altIcon != null) {
                    leftIconAlt.show()
                    setIcon(leftIconAlt, altIcon)
                } else {
                    leftIconAlt.hide()
                }
            }
            VkSnackbar.LeftSlot.NoneSlot -> {
                leftIcon.show()
                setIcon(leftIcon, fallbackLeft)
                leftIconAlt.hide()
            }
            VkSnackbar.LeftSlot.BlankSlot -> {
                leftIcon.show()
                setIcon(leftIcon, leftPlaceholder)
                leftIconAlt.hide()
            }
            is VkSnackbar.LeftSlot.IconSlot -> {
                leftIcon.show()
                // The style's left icon size takes precedence; when it is null, the slot's own
                // iconSize is used.
                setIcon(leftIcon, left, defaults.getLeftIconSize(leftIcon.context))
                leftIconAlt.hide()
            }
            is VkSnackbar.LeftSlot.LoaderSlot -> {
                spinner.show()
                spinner.setSpinnerSize(defaults.spinnerSize)
                // The spinner tint is overridden only in the LEGO theme, with the color resolved
                // from the theme attribute.
                if (LegoScreenGate.isLegoVisible(spinner.context)) {
                    spinner.setIndeterminateTintList(ColorStateList.valueOf(spinner.resolveViewColor(ResourceIds.spinnerTintAttr)))
                }
                leftIconAlt.hide()
            }
        }
    }

    /**
     * Binds the current title and subtitle only when present, so a null one keeps the earlier
     * text, then binds the middle button. It then registers observers on the three state holders
     * with this view as lifecycle owner. Their updates go through setTitleText, setSubtitleText
     * and setMiddleButton.
     */
    fun setMiddle(middle: VkSnackbar.Middle) {
        middle.title?.let { title ->
            titleText.bindText(title.text)
            defaults.getMaxLines(title.maxLines)?.let(titleText::setMaxTextLines)
        }

        middle.subtitle?.let { subtitle ->
            subtitleText.bindText(subtitle.text)
            if (subtitle.maxLines != null) {
                subtitleText.setMaxTextLines(subtitle.maxLines)
            }
        }

        setMiddleButton(middle.button)

        middle.titleState.observe(
            this@SnackbarContent,
            {
                setTitleText(it)
            },
        )
        middle.subtitleState.observe(
            this@SnackbarContent,
            {
                setSubtitleText(it)
            },
        )
        middle.buttonState.observe(
            this@SnackbarContent,
            {
                setMiddleButton(it)
            },
        )
    }

    /**
     * In the LEGO theme the action is first passed through resolveRightIcon, and that result is
     * what gets stored and bound. It is stored and visibility updated before binding; null binds
     * nothing and leaves the container hidden.
     */
    fun setRight(value: VkSnackbar.ActionItem?) {
        val isLego = LegoScreenGate.isLegoVisible(context)
        val effectiveRight = if (isLego) value?.resolveRightIcon(context) else value
        right = effectiveRight
        updateRightVisibility()

        when (effectiveRight) {
            is VkSnackbar.ActionItem.TextButtonAction -> {
                rightIcon.hide()
                setRightButton(effectiveRight)
            }
            is VkSnackbar.ActionItem.IconAction -> {
                rightActionButton.hide()
                rightActionText.hide()
                rightIcon.show()
                setIcon(rightIcon, effectiveRight)
                // The style tint is applied after setIcon, replacing the model's tint when the
                // style has one.
                defaults.loaderIcon?.let { tint -> rightIcon.setTint(tint) }
                rightIcon.setOnClickListener(null)
                effectiveRight.onClick?.let { action ->
                    rightIcon.setOnClickListener { handleButtonClick(action) }
                }
            }
            is VkSnackbar.ActionItem.PlainAction -> {
                // PlainAction and DescribedAction differ only in the icon resource taken from the
                // style.
                setIconButton(
                    icon = defaults.iconTint,
                    description = effectiveRight.description,
                    onClick = effectiveRight.onClick,
                )
            }
            is VkSnackbar.ActionItem.DescribedAction -> {
                setIconButton(
                    icon = defaults.backgroundColor,
                    description = effectiveRight.description,
                    onClick = effectiveRight.onClick,
                )
            }
            null -> Unit
        }
    }

    /**
     * Blur is enabled outside the LEGO theme, or inside it only when the CONTROL blur surface is
     * available. The view itself is GONE in the LEGO theme or without a source, so it shows only
     * outside LEGO with a source. A null view clears the previous blur source.
     */
    fun setupWithBlurContentView(view: VkBlurContentView?) {
        with(blurView) {
            val legoVisible = LegoScreenGate.isLegoVisible(context)
            val blurEnabled = !legoVisible || CurrentDesignEffects.effects.hasBlurSurface(DesignBlurSurface.CONTROL)
            this.blurEnabled = blurEnabled
            if (view != null) {
                setBlurSource(view)
            } else {
                clearBlurSource()
            }

            visibility = if (view == null || legoVisible) View.GONE else View.VISIBLE
        }
    }
}
