/*
 * Hosts a Compose placeholder (a top visual, a middle title and description, and up to three
 * bottom buttons) inside a classic Android View. Every public setter writes into a Compose
 * snapshot state. renderContent reads those states, so a change made after the view is shown
 * triggers recomposition with no manual invalidate. During composition, buildTop, buildMiddle and
 * buildBottom turn the view-level models Top, Middle and Bottom into the Compose Placeholder
 * types, converting pixel sizes to dp along the way. Setters can be called in any order, and unset
 * sections fall back to the defaults declared on the state fields.
 */
package com.vk.core.view.components.placeholder

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.component.defaults.PlaceholderSize
import com.vk.core.compose.component.placeholder.Placeholder
import com.vk.core.compose.component.placeholder.PlaceholderContent
import com.vk.core.compose.component.placeholder.PlaceholderMiddle
import com.vk.core.compose.component.placeholder.PlaceholderTop
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.util.dpToPxInt
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.interop.components.avatar.InteropAvatar
import com.vk.core.view.interop.components.image.InteropPicture
import com.vk.core.view.model.AvatarModel
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.IconTint
import com.vk.core.view.model.toPainter
import images.createBadges
import images.createBorder
import images.createImageContent
import images.toPictureRadius
import appearance.mapping.asString
import appearance.mapping.asStringOrEmpty
import mapping.pxToDp
import appearance.mapping.toButtonAppearance
import appearance.mapping.toButtonSize
import appearance.mapping.toButtonStyle
import mapping.toColor
import appearance.mapping.toDpSizeOrUnspecified
import app.semantics.SemanticsConfigurationHolder
import com.vk.core.text.TextSource

public open class VkPlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ThemedAbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Each holder is a mutableStateOf, so a value read inside renderContent is tracked and a later
     * write recomposes the placeholder; null in top, middle or bottom means that section is left
     * out.
     */
    private val modifierState = mutableStateOf<Modifier?>(null)
    private val top = mutableStateOf<Top?>(null)
    private val middle = mutableStateOf<Middle?>(null)
    private val bottom = mutableStateOf<Bottom?>(null)
    private val semanticsConfiguration = mutableStateOf<SemanticsConfigurationHolder?>(null)

    /**
     * Defaults used until a setter runs: paddings on, Primary mode and Large size.
     */
    private val withPaddings = mutableStateOf(true)
    private val mode = mutableStateOf(PlaceholderMode.Primary)
    private val size = mutableStateOf(PlaceholderSize.Large)

    /**
     * Backed by snapshot state like the other properties; null is replaced by the empty Modifier
     * companion when rendering.
     */
    public var modifier: Modifier?
        get() {
            return modifierState.value
        }
        set(value) {
            modifierState.value = value
        }

    @Composable
    override fun renderContent() {
        // Semantics are applied after the caller's modifier, so they are chained onto whatever
        // modifier was set; a null configuration is passed straight to applySemantics.
        PlaceholderContent(
            modifier = (modifier ?: Modifier).applySemantics(getSemanticsConfiguration()),
            top = buildTop(),
            middle = buildMiddle(),
            bottom = buildBottom(),
            mode = getMode(),
            size = getSize(),
            withPaddings = getWithPaddings()
        )
    }

    public fun setWithPaddings(withPaddings: Boolean) {
        this.withPaddings.value = withPaddings
    }

    public fun getWithPaddings(): Boolean {
        return withPaddings.value
    }

    public fun setMode(mode: PlaceholderMode) {
        this.mode.value = mode
    }

    public fun getMode(): PlaceholderMode {
        return mode.value
    }

    public fun setSize(size: PlaceholderSize) {
        this.size.value = size
    }

    public fun getSize(): PlaceholderSize {
        return size.value
    }

    /**
     * Passing null removes the top section on the next recomposition, because buildTop maps null
     * to null.
     */
    public fun setTop(top: Top?) {
        this.top.value = top
    }

    public fun getTop(): Top? {
        return top.value
    }

    public fun setMiddle(middle: Middle?) {
        this.middle.value = middle
    }

    public fun getMiddle(): Middle? {
        return middle.value
    }

    public fun setBottom(bottom: Bottom?) {
        this.bottom.value = bottom
    }

    public fun getBottom(): Bottom? {
        return bottom.value
    }

    public fun setSemanticsConfiguration(configuration: SemanticsConfigurationHolder?) {
        semanticsConfiguration.value = configuration
    }

    public fun getSemanticsConfiguration(): SemanticsConfigurationHolder? {
        return semanticsConfiguration.value
    }

    /**
     * Maps each Top subtype to its PlaceholderTop counterpart. Avatar and Picture store
     * contentSize in pixels and convert it with the current density, e.g. 168 px at density 3.0
     * becomes 56 dp.
     */
    @Composable
    private fun buildTop(): PlaceholderTop? {
        return when (val topValue = top.value) {
            is Top.Avatar -> {
                PlaceholderTop.Avatar(
                    avatar = createImageContent(topValue.avatar.content),
                    contentSize = with(LocalDensity.current) { topValue.contentSize.toDp() },
                    badges = createBadges(topValue.avatar.badges),
                    border = createBorder(topValue.avatar.border),
                    semanticsConfiguration = topValue.semanticsConfiguration
                )
            }
            is Top.Picture -> {
                PlaceholderTop.Picture(
                    image = createImageContent(topValue.image.content),
                    contentSize = with(LocalDensity.current) { topValue.contentSize.toDp() },
                    badges = createBadges(topValue.image.badges),
                    pictureRadius = toPictureRadius(topValue.image.radius),
                    semanticsConfiguration = topValue.semanticsConfiguration
                )
            }
            is Top.Icon -> {
                // Icon and Image carry an android.util.Size, which goes through
                // toDpSizeOrUnspecified rather than LocalDensity, and a nullable TextSource that
                // is resolved with asString.
                PlaceholderTop.Icon(
                    painter = topValue.icon.toPainter(),
                    iconTint = topValue.iconTint.toColor(),
                    iconSize = topValue.iconSize.toDpSizeOrUnspecified(),
                    iconDescription = topValue.iconDescription.asString(),
                    semanticsConfiguration = topValue.semanticsConfiguration
                )
            }
            is Top.Image -> {
                // The Android ColorFilter is converted to its Compose form only when present; the
                // background Drawable and contentScale pass through unchanged.
                PlaceholderTop.Image(
                    image = topValue.image.toPainter(),
                    imageSize = topValue.imageSize.toDpSizeOrUnspecified(),
                    background = topValue.background,
                    colorFilter = topValue.colorFilter?.asComposeColorFilter(),
                    imageDescription = topValue.imageDescription.asString(),
                    contentScale = topValue.contentScale,
                    semanticsConfiguration = topValue.semanticsConfiguration
                )
            }
            null -> null
        }
    }

    @Composable
    private fun buildMiddle(): PlaceholderMiddle? {
        // run exposes the Middle fields as receivers, so title and description below read from the
        // current middle value; each text resolves through asString whether or not it is set.
        return middle.value?.run {
            PlaceholderMiddle.createMiddleWithText(
                title = title.asString(),
                titleSemanticsConfiguration = titleSemanticsConfiguration,
                description = description.asString(),
                descriptionSemanticsConfiguration = descriptionSemanticsConfiguration,
            )
        }
    }

    /**
     * Declared as an extension on VkPlaceholder, so getSize() inside resolves to this view's
     * selected size.
     */
    @Composable
    private fun VkPlaceholder.buildBottom(): Placeholder.Bottom? {
        return bottom.value?.run {
            // Only this theme mode hands the placeholder size over to the buttons.
            if (VkTheme.isSizingEnabled()) {
                Placeholder.Bottom(
                    firstButton = buildButton(firstButton),
                    secondButton = secondButton?.let { button -> buildButton(button) },
                    thirdButton = thirdButton?.let { button -> buildButton(button) },
                    size = getSize(),
                )
            } else {
                // Without sizing, the size argument is left out, so Placeholder.Bottom falls back
                // to its own default instead of the view's size.
                Placeholder.Bottom(
                    firstButton = buildButton(firstButton),
                    secondButton = secondButton?.let { button -> buildButton(button) },
                    thirdButton = thirdButton?.let { button -> buildButton(button) },
                )
            }
        }
    }

    @Composable
    private fun buildButton(button: Bottom.Button): Placeholder.Bottom.Button {
        return Placeholder.Bottom.Button(
            text = button.text.asStringOrEmpty(),
            buttonMode = button.buttonMode.toButtonStyle(),
            onClick = button.onClick,
            buttonSize = button.buttonSize.toButtonSize(),
            buttonAppearance = button.buttonAppearance.toButtonAppearance(),
            icon = button.icon?.icon?.toPainter(),
            iconTint = button.icon?.iconTint?.let { iconTint -> iconTint.toColor() },
            iconSize = button.icon?.iconSize?.let { iconSize -> iconSize.pxToDp() },
            count = button.count,
            trailingIcon = button.trailingIcon?.icon?.toPainter(),
            trailingIconTint = button.trailingIcon?.iconTint?.let { iconTint -> iconTint.toColor() },
            trailingIconSize = button.trailingIcon?.iconSize?.let { iconSize -> iconSize.pxToDp() },
            stretched = button.stretched,
            onClickLabel = button.onClickLabel.asString(),
            semanticsConfiguration = button.semanticsConfiguration,
        )
    }

    /**
     * Sealed with exactly four variants, which lets the when in buildTop cover every case plus
     * null without an else branch.
     */
    public sealed interface Top {

        /**
         * contentSize is in pixels and defaults to dpToPxInt(56), which buildTop converts back to
         * dp using the screen density at render time.
         */
        public data class Avatar(
            public val contentSize: Int = dpToPxInt(56),
            public val avatar: InteropAvatar,
            public val semanticsConfiguration: SemanticsConfigurationHolder? = null,
        ) : Top

        public data class Picture(
            public val contentSize: Int = dpToPxInt(56),
            public val image: InteropPicture,
            public val semanticsConfiguration: SemanticsConfigurationHolder? = null,
        ) : Top

        /**
         * Every field except icon is optional; iconSize is a pixel Size handed to
         * toDpSizeOrUnspecified.
         */
        public data class Icon(
            public val icon: IconModel,
            public val iconTint: IconTint? = null,
            public val iconSize: Size? = null,
            public val iconDescription: TextSource? = null,
            public val semanticsConfiguration: SemanticsConfigurationHolder? = null,
        ) : Top

        /**
         * The image is an AvatarModel painted through toPainter; colorFilter and background are
         * framework types converted or forwarded by buildTop.
         */
        public data class Image(
            public val image: AvatarModel,
            public val imageSize: Size? = null,
            public val colorFilter: ColorFilter? = null,
            public val background: Drawable? = null,
            public val imageDescription: TextSource? = null,
            public val contentScale: ContentScale? = null,
            public val semanticsConfiguration: SemanticsConfigurationHolder? = null,
        ) : Top
    }

    /**
     * Both texts and their semantics are optional, so an empty Middle still produces a middle
     * section through createMiddleWithText.
     */
    public data class Middle(
        public val title: TextSource? = null,
        public val titleSemanticsConfiguration: SemanticsConfigurationHolder? = null,
        public val description: TextSource? = null,
        public val descriptionSemanticsConfiguration: SemanticsConfigurationHolder? = null,
    )

    /**
     * firstButton is required, so a bottom section always has at least one button and at most
     * three; buildBottom builds the optional ones only when they are non-null.
     */
    public data class Bottom(
        public val firstButton: Button,
        public val secondButton: Button? = null,
        public val thirdButton: Button? = null,
    ) {
        /**
         * Defaults are Medium size, Primary mode, Accent appearance and not stretched, each mapped
         * to its Compose counterpart in buildButton.
         */
        public data class Button(
            public val text: TextSource,
            public val onClick: () -> Unit,
            public val icon: Icon? = null,
            public val trailingIcon: Icon? = null,
            public val count: Int? = null,
            public val onClickLabel: TextSource? = null,
            public val buttonSize: VkButton.Size = VkButton.Size.Medium,
            public val buttonMode: VkButton.Mode = VkButton.Mode.Primary,
            public val buttonAppearance: VkButton.Appearance = VkButton.Appearance.Accent,
            public val stretched: Boolean = false,
            public val semanticsConfiguration: SemanticsConfigurationHolder? = null,
        ) {
            /**
             * iconSize is in pixels and is converted with pxToDp when the button is built.
             */
            public data class Icon(
                public val icon: IconModel,
                public val iconSize: Int? = null,
                public val iconTint: IconTint? = null,
            )
        }
    }
}
