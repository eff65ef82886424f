/*
 * Exposes a Compose banner as a classic Android View: callers assign the public properties, and
 * each is snapshot state, so assigning it recomposes the content. renderContent goes through
 * BannerContent, which turns the view-level models (Before, Middle, After, Fixed and the
 * background settings) into the Compose banner types through the build functions and hands them to
 * VkBannerLayout. When the themes feature toggle is on, three more things happen. The view's
 * vertical padding is moved into the composable. Assigning after makes the view visible and
 * restarts the content. A dismiss tap hides the view before the caller's callback runs.
 */
package com.vk.core.view.components.banner

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.banner.Banner
import com.vk.core.compose.component.banner.BannerAfter
import com.vk.core.compose.component.banner.BannerBefore
import com.vk.core.compose.component.banner.BannerFixed
import com.vk.core.compose.component.banner.VkBannerBase
import com.vk.core.compose.component.banner.VkBannerLayout
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.util.dpToPxInt
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.interop.components.avatar.InteropAvatar
import com.vk.core.view.interop.components.image.InteropPicture
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.IconTint
import com.vk.core.view.model.ImageSource
import com.vk.core.view.model.toPainter
import appearance.mapping.asString
import appearance.mapping.asStringOrEmpty
import converters.pxToDp
import appearance.mapping.toButtonAppearance
import appearance.mapping.toButtonSize
import appearance.mapping.toButtonStyle
import converters.toColor
import converters.toDpSize
import mappers.toBorder
import mappers.toDecoration
import mappers.toImageContent
import mappers.toOverlays
import mappers.toPictureRadius
import motion.TransitionSpec
import app.semantics.SemanticsConfigurationHolder
import com.vk.core.text.TextSource
import com.vk.toggle.FeatureToggles

open class VkBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ThemedAbstractComposeView(context, attrs, defStyleAttr) {

    // When the toggle is on, vertical paddings are applied inside the composable content instead of the view
    private val topPadding: Int = paddingTop.takeIf { FeatureToggles.enableThemes(context) } ?: 0
    /**
     * Both values are read once, at construction, from the padding the view had then (for example
     * from XML), so later padding changes are not reflected in them.
     */
    private val bottomPadding: Int = paddingBottom.takeIf { FeatureToggles.enableThemes(context) } ?: 0

    /**
     * Backing state for after, so the custom setter can add side effects while reads during
     * composition still register as state reads.
     */
    private var afterState: After? by mutableStateOf(null)

    // Incremented on each assignment of [after]; used as a key to restart the banner content
    private var afterAssignmentVersion by mutableIntStateOf(0)

    /**
     * Each property below is read during composition of BannerContent, so assigning a new value
     * schedules a recomposition instead of needing an explicit invalidate.
     */
    var backgroundMode: BackgroundMode by mutableStateOf(BackgroundMode.Auto)
    var before: Before? by mutableStateOf(null)
    var middle: Middle? by mutableStateOf(null)
    var fixed: Fixed? by mutableStateOf(null)
    var backgroundImage: ImageSource? by mutableStateOf(null)
    var backgroundColor: IconTint? by mutableStateOf(null)
    var trailingImage: ImageSource? by mutableStateOf(null)
    var onClick: (() -> Unit)? by mutableStateOf(null)
    var dismissMotion: TransitionSpec? by mutableStateOf(null)
    var semanticsConfiguration: SemanticsConfigurationHolder? by mutableStateOf(null)
    var verticalAlignment: Banner.VerticalAlignment by mutableStateOf(Banner.VerticalAlignment.Top)

    /**
     * Once the vertical padding has been captured, it is removed from the view and kept only for
     * the Compose modifier, so it is not applied twice; left and right padding stay on the view.
     */
    init {
        if (topPadding != 0 || bottomPadding != 0) {
            super.setPadding(paddingLeft, 0, paddingRight, 0)
        }
    }

    /**
     * The order matters under the toggle: the view is made visible first, undoing a GONE set by a
     * dismiss, then the state changes and the version is bumped. The counter increments even when
     * an equal value is assigned again, so re-assigning the same After still restarts the banner
     * content and drops any state remembered inside it.
     */
    var after: After?
        get() = afterState
        set(value) {
            val enabled = FeatureToggles.enableThemes(context)
            if (enabled) {
                visibility = View.VISIBLE
            }
            afterState = value
            if (enabled) {
                afterAssignmentVersion++
            }
        }

    /**
     * Mapped one-to-one onto Banner.BackgroundMode in BannerContent; Auto is the default.
     */
    enum class BackgroundMode {
        Dark,
        Light,
        Auto
    }

    interface Notification {
        enum class Appearance {
            Neutral,
            Warning,
            Negative,
            Positive
        }
    }

    /**
     * Trailing element of the banner, converted in buildRight; a null value means no trailing
     * element.
     */
    sealed class After {

        data class Chevron(
            val onClick: (() -> Unit)? = null,
            val contentDescription: TextSource? = null,
            val semanticsConfiguration: SemanticsConfigurationHolder? = null
        ) : After()

        /**
         * A null onClick leaves the dismiss control without a handler, because buildRight only
         * wraps non-null callbacks.
         */
        data class Dismiss(
            val onClick: (() -> Unit)? = null,
            val contentDescription: TextSource? = null,
            val semanticsConfiguration: SemanticsConfigurationHolder? = null,
            val icon: Icon? = null
        ) : After() {
            data class Icon(
                val icon: IconModel,
                val iconTint: IconTint? = null
            )
        }
    }

    /**
     * Sizes here are in pixels and converted to dp in buildLeft. The defaults are written as dp
     * converted to pixels, so the default Avatar comes back out as 48 dp and the default Picture
     * as 72 dp.
     */
    sealed interface Before {
        data class Avatar(
            val contentSize: Int = dpToPxInt(48),
            val avatar: InteropAvatar,
            val semanticsConfiguration: SemanticsConfigurationHolder? = null,
            val onClick: (() -> Unit)? = null
        ) : Before

        /**
         * iconSize is passed through toDpSize even when null, leaving it to that converter to pick
         * the size in that case.
         */
        data class Icon(
            val icon: IconModel,
            val iconTint: IconTint? = null,
            val iconSize: Size? = null,
            val semanticsConfiguration: SemanticsConfigurationHolder? = null
        ) : Before

        data class Picture(
            val contentSize: Int = dpToPxInt(72),
            val image: InteropPicture,
            val semanticsConfiguration: SemanticsConfigurationHolder? = null
        ) : Before
    }

    /**
     * Composable because conversions such as toPainter run during composition. Each Before variant
     * maps to its own BannerBefore factory; a null before yields no leading element.
     */
    @Composable
    private fun buildLeft(): BannerBefore? {
        return when (val b = before) {
            is Before.Avatar -> {
                val content = b.avatar.content.toImageContent()
                val size = b.contentSize.pxToDp()
                val overlays = b.avatar.overlays.toOverlays()
                val border = b.avatar.border.toBorder()
                val decoration = b.avatar.decoration.toDecoration()
                BannerBefore.Avatar.create(
                    content,
                    overlays,
                    size,
                    border,
                    decoration,
                    b.onClick,
                    b.semanticsConfiguration
                )
            }

            is Before.Picture -> {
                val content = b.image.content.toImageContent()
                val size = b.contentSize.pxToDp()
                val overlays = b.image.overlays.toOverlays()
                val radius = b.image.radius.toPictureRadius()
                val decoration = b.image.decoration.toDecoration()
                // semanticsConfiguration is passed by name because this factory takes no onClick,
                // unlike the Avatar branch, and its argument order also differs (decoration before
                // radius).
                BannerBefore.Picture.create(
                    content,
                    overlays,
                    size,
                    decoration,
                    radius,
                    semanticsConfiguration = b.semanticsConfiguration
                )
            }

            is Before.Icon -> {
                val painter = b.icon.toPainter()
                val tint = b.iconTint.toColor()
                val size = b.iconSize.toDpSize()
                BannerBefore.Icon.create(
                    painter,
                    tint,
                    size,
                    b.semanticsConfiguration
                )
            }

            null -> null
        }
    }

    /**
     * Always returns a VkBannerBase, even when middle is null; then every text, button and
     * topContent argument is null.
     */
    @Composable
    private fun VkBanner.buildMiddle(): VkBannerBase {
        val title = middle?.title.asString()
        val subtitle = middle?.subtitle.asString()
        val description = buildText(middle?.description)
        val semanticsConfiguration = middle?.semanticsConfiguration
        val button = buildMiddleButton(middle?.button)
        val secondButton = buildMiddleButton(middle?.secondButton)
        val thirdButton = buildMiddleButton(middle?.thirdButton)
        return VkBannerBase.builder(
            title,
            subtitle,
            description,
            button,
            secondButton,
            thirdButton,
            middle?.topContent,
            semanticsConfiguration,
        )
    }

    /**
     * A null button yields null. A null text becomes an empty string through asStringOrEmpty,
     * while a null onClickLabel goes through asString. Icon sizes are stored in pixels and
     * converted to dp here.
     */
    @Composable
    private fun buildMiddleButton(c: Button?): VkBannerBase.BannerButton? {
        if (c == null) return null
        val text = c.text.asStringOrEmpty()
        val size = c.buttonSize.toButtonSize()
        val style = c.buttonMode.toButtonStyle()
        val appearance = c.buttonAppearance.toButtonAppearance()
        val onClick = c.onClick
        val iconPainter = c.icon?.icon?.toPainter()
        val iconTint = c.icon?.iconTint?.toColor()
        val iconSize = c.icon?.iconSize?.pxToDp()
        val count = c.count
        val trailingIconPainter = c.trailingIcon?.icon?.toPainter()
        val trailingIconTint = c.trailingIcon?.iconTint?.toColor()
        val trailingIconSize = c.trailingIcon?.iconSize?.pxToDp()
        val onClickLabel = c.onClickLabel.asString()
        // The argument order of this factory differs from the field order of Button, so keep it in
        // step with the factory and not with the data class.
        return VkBannerBase.BannerButton.create(
            style,
            appearance,
            size,
            text,
            iconPainter,
            iconTint,
            iconSize,
            count,
            trailingIconPainter,
            trailingIconTint,
            trailingIconSize,
            onClickLabel,
            c.semanticsConfiguration,
            onClick
        )
    }

    @Composable
    private fun buildRight(): BannerAfter? {
        // Reads through the after getter, so composition depends on afterState and re-runs when
        // after is reassigned.
        return when (val a = after) {
            is After.Chevron -> BannerAfter.Chevron.create(
                a.onClick,
                a.contentDescription.asString(),
                a.semanticsConfiguration
            )

            is After.Dismiss -> {
                // Wraps the caller's callback so that, under the toggle, the whole view is set to
                // GONE before the callback runs; assigning after again makes it visible.
                val onDismiss: (() -> Unit)? = a.onClick?.let { onClick ->
                    {
                        if (FeatureToggles.enableThemes(context)) {
                            visibility = View.GONE
                        }
                        onClick()
                    }
                }
                val contentDescription = a.contentDescription.asString()
                val semanticsConfiguration = a.semanticsConfiguration
                val iconPainter = a.icon?.icon?.toPainter()
                val iconTint = a.icon?.iconTint?.toColor()
                BannerAfter.Dismiss.create(
                    onDismiss,
                    contentDescription,
                    semanticsConfiguration,
                    iconPainter,
                    iconTint
                )
            }

            null -> null
        }
    }

    @Composable
    private fun BannerContent(modifier: Modifier = Modifier) {
        // Exhaustive when: adding a BackgroundMode value forces a matching Banner.BackgroundMode
        // branch here.
        val backMode = when (backgroundMode) {
            BackgroundMode.Dark -> Banner.BackgroundMode.Dark
            BackgroundMode.Light -> Banner.BackgroundMode.Light
            BackgroundMode.Auto -> Banner.BackgroundMode.Auto
        }
        val backgroundImagePainter = backgroundImage?.toPainter()
        val trailingImagePainter = trailingImage?.toPainter()
        val backgroundColorValue = backgroundColor?.toColor()
        val right = buildRight()
        val left = buildLeft()
        val content = buildMiddle()
        // render is composable and is invoked here, so any state it reads recomposes this content;
        // a null result means no fixed part.
        val fixedContent = fixed?.render()
        VkBannerLayout(
            middle = content,
            modifier = modifier,
            backgroundImage = backgroundImagePainter,
            trailingImage = trailingImagePainter,
            backgroundColor = backgroundColorValue,
            backgroundMode = backMode,
            before = left,
            after = right,
            verticalAlignment = verticalAlignment,
            fixed = fixedContent,
            onClick = onClick,
            dismissMotion = dismissMotion
        )
    }

    @Composable
    override fun renderContent() {
        // Semantics go on the outermost modifier in both branches, so they cover the padding added
        // under the toggle.
        val modifier = Modifier.applySemantics(semanticsConfiguration)
        if (FeatureToggles.enableThemes(context)) {
            // Keying on the version makes every assignment of after throw away the previous
            // BannerContent composition and start a fresh one. The padding put back here is the
            // padding init removed from the view: for example 24 px of top padding at density 2
            // becomes 12 dp.
            key(afterAssignmentVersion) {
                BannerContent(
                    modifier = modifier.padding(
                        top = topPadding.pxToDp(),
                        bottom = bottomPadding.pxToDp()
                    )
                )
            }
        } else {
            BannerContent(modifier)
        }
    }

    /**
     * Only onClick, buttonMode and buttonAppearance are required; the size defaults to Medium and
     * the icons, count and label are optional.
     */
    data class Button(
        val text: TextSource? = null,
        val onClick: () -> Unit,
        val buttonMode: VkButton.Mode,
        val buttonAppearance: VkButton.Appearance,
        val buttonSize: VkButton.Size = VkButton.Size.Medium,
        val icon: Icon? = null,
        val trailingIcon: Icon? = null,
        val count: Int? = null,
        val onClickLabel: TextSource? = null,
        val semanticsConfiguration: SemanticsConfigurationHolder? = null
    ) {

        /**
         * iconSize is a single pixel value, unlike Before.Icon, which takes a Size.
         */
        data class Icon(
            val icon: IconModel,
            val iconSize: Int? = null,
            val iconTint: IconTint? = null
        )
    }

    /**
     * A fun interface, so a composable lambda can be assigned to fixed; BannerContent calls render
     * during composition.
     */
    fun interface Fixed {

        @Composable
        fun render(): BannerFixed?
    }

    /**
     * Every field is optional; buildMiddle turns nulls into absent parts of the banner.
     */
    data class Middle(
        val title: TextSource? = null,
        val subtitle: TextSource? = null,
        val description: Description? = null,
        val button: Button? = null,
        val secondButton: Button? = null,
        val thirdButton: Button? = null,
        val topContent: (@Composable () -> Unit)? = null,
        val semanticsConfiguration: SemanticsConfigurationHolder? = null,
    ) {

        /**
         * Overload without topContent that always passes null for it, so callers that do not
         * supply composable top content need not name the remaining fields.
         */
        constructor(
            title: TextSource? = null,
            subtitle: TextSource? = null,
            description: Description? = null,
            button: Button? = null,
            secondButton: Button? = null,
            thirdButton: Button? = null,
            semanticsConfiguration: SemanticsConfigurationHolder? = null,
        ) : this(title, subtitle, description, button, secondButton, thirdButton, null, semanticsConfiguration)

        /**
         * Description of the middle part: either plain text or text that can be collapsed and
         * expanded.
         */
        sealed interface Description {

            // Expansion is described by the isExpanded value passed in, not held here, so a new
            // Middle has to be assigned for the value to change. maxCollapsedLines defaults to 3,
            // and onCollapse defaults to a no-op.
            data class Expandable(
                val text: TextSource,
                val isExpanded: Boolean,
                val onExpand: () -> Unit,
                val expandButtonText: TextSource,
                val maxCollapsedLines: Int = 3,
                val collapseButtonText: TextSource? = null,
                val showCollapseButton: Boolean = false,
                val onCollapse: () -> Unit = {},
                val expandButtonColor: IconTint,
                val collapseButtonColor: IconTint,
                val semanticsConfiguration: SemanticsConfigurationHolder? = null
            ) : Description

            // Text shown as is, with optional semantics.
            data class Plain(
                val text: TextSource,
                val semanticsConfiguration: SemanticsConfigurationHolder? = null
            ) : Description
        }
    }
}
