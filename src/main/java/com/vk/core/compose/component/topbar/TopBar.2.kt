package com.vk.core.compose.component.topbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import badge.BadgeList
import bounds.trackBounds
import com.vk.core.compose.component.VkAvatar
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.image.border.Border
import com.vk.core.compose.component.image.border.EmptyBorder
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme
import app.icons.VkSdkIcons
import kotlin.math.max
import compose.image.overlay.EmptyOverlay
import compose.image.overlay.ImageOverlay
import tokens.avatarShapes
import tokens.buttonShapes
import tokens.vkDimens

public class TopBar {

    public abstract class After {

        public companion object {

            /**
             * This overload takes one Main and up to three Extra items.
             */
            @Composable
            public operator fun invoke(
                main: Main,
                extra: Extra? = null,
                secondExtra: Extra? = null,
                thirdExtra: Extra? = null,
                configuration: SemanticsConfiguration? = null
            ): After = rememberAfter(main, extra, secondExtra, thirdExtra, configuration)

            /**
             * This overload takes up to four Main items; only slot1 is required.
             */
            @Composable
            public operator fun invoke(
                slot1: Main,
                slot2: Main? = null,
                slot3: Main? = null,
                slot4: Main? = null,
                configuration: SemanticsConfiguration? = null
            ): After = rememberLegoAfter(slot1, slot2, slot3, slot4, configuration)
        }

        /**
         * The outer state holds a State object. Assigning a new source State recomposes readers of
         * derivedProgress, just as a change in the current source's value does.
         */
        public var progressState: State<Float> by mutableStateOf<State<Float>>(mutableStateOf(0f))
        /**
         * derivedProgress tracks both the swap of progressState and the value inside it, so
         * consumers never need to re-subscribe.
         */
        public val derivedProgress: State<Float> = derivedStateOf {
            progressState.value
        }

        public var style: BlurMode by mutableStateOf(BlurMode.Regular)
        public var visible: Boolean by mutableStateOf(false)
        public var action: ContentShadow? by mutableStateOf<ContentShadow?>(null)

        @Composable
        public abstract fun Content(modifier: Modifier)

        public abstract class Main : TopBarBoundsProvider {
            public var boundsState: MutableState<Rect> = mutableStateOf(Rect.Zero)
                private set
            override val bounds: Rect by boundsState

            public var style: BlurMode by mutableStateOf(BlurMode.Regular)
            public var visible: Boolean by mutableStateOf(false)
            public var action: ContentShadow? by mutableStateOf<ContentShadow?>(null)

            @Composable
            public fun tintColor(fraction: State<Float>): Color =
                topBarTintColor(vkDimens(), style, fraction.value, action)

            // In the classic style no frame shadow is ever drawn, whatever the style, visibility
            // or action.
            public fun Modifier.frameShadowModifier(): Modifier = composed {
                val hasShadow = if (VkTheme.isModernStyle) {
                    hasFrameShadow(vkDimens(), style, visible, action)
                } else {
                    false
                }
                frameShadow(hasShadow, action)
            }

            @Composable
            public abstract fun Content(modifier: Modifier, fraction: State<Float>)

            public class Avatar private constructor(
                content: ImageContent,
                badges: BadgeList,
                border: Border = EmptyBorder,
                overlay: ImageOverlay = EmptyOverlay,
                size: Dp?,
                onClick: (() -> Unit)?,
                semanticsConfiguration: SemanticsConfiguration? = null
            ) : Main() {
                public var content: ImageContent by mutableStateOf(content)
                public var badgesList: BadgeList by mutableStateOf(badges)
                public var border: Border by mutableStateOf(border)
                public var overlay: ImageOverlay by mutableStateOf(overlay)
                public var size: Dp? by mutableStateOf(size)
                public val onClick: (() -> Unit)? by mutableStateOf(onClick)
                public var semantics: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)

                @Composable
                override fun Content(modifier: Modifier, fraction: State<Float>) {
                    val avatarSize = vkDimens().avatarSize
                    val shadowModifier = Modifier
                        .frameShadowWithShape(
                            hasFrameShadow(vkDimens(), style, visible, action),
                            action,
                            avatarShapes().forAvatarSize(avatarSize)
                        )
                        .applySemantics(semantics)
                    // Shadow and semantics wrap the clickable, and the padding sits inside it. The
                    // touch area therefore includes the avatar padding.
                    val avatarModifier = shadowModifier
                        .clickable(enabled = onClick != null, onClick = onClick ?: {})
                        .padding(vkDimens().avatarPadding)
                    VkAvatar(
                        imageContent = content,
                        size = size ?: avatarSize,
                        border = border,
                        imageOverlay = overlay,
                        badges = badgesList,
                        modifier = avatarModifier
                    )
                }

                public companion object {
                    @Composable
                    public operator fun invoke(
                        content: ImageContent,
                        badges: BadgeList,
                        border: Border = EmptyBorder,
                        overlay: ImageOverlay = EmptyOverlay,
                        size: Dp? = vkDimens().avatarSize,
                        onClick: (() -> Unit)? = null,
                        configuration: SemanticsConfiguration? = null
                    ): Avatar {
                        // Created once; later calls only push the new arguments into the remembered instance.
                        val result = remember {
                            Avatar(
                                content,
                                badges,
                                border,
                                overlay,
                                size,
                                onClick,
                                configuration
                            )
                        }
                        // Each assignment writes snapshot state. Unchanged values do not trigger
                        // recomposition.
                        result.content = content
                        result.badgesList = badges
                        result.border = border
                        result.overlay = overlay
                        result.size = size
                        result.semantics = configuration
                        return result
                    }
                }
            }

            public class Button private constructor(
                private val buttonImpl: ButtonImpl
            ) : Main() {

                @Composable
                override fun Content(modifier: Modifier, fraction: State<Float>) {
                    // Bounds are tracked after the shadow modifier, so the reported rect matches
                    // the button as laid out with the caller's modifier.
                    buttonImpl.Content(
                        modifier
                            .frameShadowWithShape(
                                hasFrameShadow(vkDimens(), style, visible, action),
                                action,
                                buttonShapes().forButtonSize(ButtonSize.Medium)
                            )
                            .trackBounds(boundsState)
                    )
                }

                public companion object {
                    @Composable
                    public operator fun invoke(
                        text: String,
                        onClick: () -> Unit,
                        enabled: Boolean = true,
                        alpha: Float = 1f,
                        configuration: SemanticsConfiguration? = null,
                    ): Button = rememberButton(text, onClick, enabled, alpha, configuration, ::Button)
                }
            }

            public object Close {
                @Composable
                public operator fun invoke(
                    iconShape: IconShape? = null,
                    onClick: (() -> Unit)? = null,
                    configuration: SemanticsConfiguration? = null,
                    expansionTransition: ExpansionTransition? = null
                ): Main {
                    // The progress is clamped before any use, so 1.4 becomes 1 and -0.2 becomes 0.
                    // The scale and alpha below therefore never leave the 0..1 range.
                    val progress = expansionTransition?.progress?.coerceIn(0f, 1f)
                    // A null transition counts as interactive. Only an explicit transition with
                    // isInteractive = false disables the button.
                    val isNonInteractive = expansionTransition != null && !expansionTransition.isInteractive
                    val isInteractive = !isNonInteractive
                    val icon = if (VkTheme.isModernStyle) {
                        VkSdkIcons.CloseModern24
                    } else {
                        VkSdkIcons.Close24
                    }
                    // The wrapper exists only when a transition is given. With no transition, Icon
                    // draws the close icon directly and nothing is scaled or faded.
                    val iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)? =
                        if (progress != null) {
                            { iconContent ->
                                if (progress > 0f) {
                                    // Scale has a floor of 0.6 while alpha follows progress as is.
                                    // At progress 0.3 the icon is drawn at 0.6 scale with alpha
                                    // 0.3. At progress 0.8 both are 0.8.
                                    val scale = max(0.6f, progress)
                                    var layerModifier = Modifier.graphicsLayer(
                                        scaleX = scale,
                                        scaleY = scale,
                                        alpha = progress
                                    )
                                    if (!isInteractive) {
                                        // While the transition is not interactive the icon is hidden from accessibility.
                                        layerModifier = layerModifier.clearAndSetSemantics { }
                                    }
                                    Box(layerModifier) {
                                        iconContent()
                                    }
                                }
                            }
                        } else {
                            null
                        }
                    // When the transition is non-interactive, the click handler and semantics
                    // configuration are both dropped. The icon then cannot be clicked, and custom
                    // semantics are not applied.
                    return Icon.invoke(
                        icon = icon,
                        iconShape = iconShape,
                        onClick = if (isNonInteractive) null else onClick,
                        configuration = if (!isNonInteractive) configuration else null,
                        iconWrapperContent = iconWrapperContent
                    )
                }

                public data class ExpansionTransition(
                    val progress: Float,
                    val isInteractive: Boolean
                )
            }

            public object Done {
                @Composable
                public operator fun invoke(
                    iconShape: IconShape? = null,
                    onClick: (() -> Unit)? = null,
                    configuration: SemanticsConfiguration? = null
                ): Main = Icon.invoke(
                    icon = VkSdkIcons.Add24,
                    iconShape = iconShape,
                    onClick = onClick,
                    configuration = configuration
                )
            }

            public class Icon private constructor(
                icon: Painter,
                iconDescription: String?,
                iconShadow: IconShape?,
                onClick: (() -> Unit)?,
                topMarker: TopMarker?,
                customTint: Color? = null,
                semanticsConfiguration: SemanticsConfiguration?,
                iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)?,
            ) : Main() {
                public var icon: Painter by mutableStateOf(icon)
                public var customTint: Color? by mutableStateOf(customTint)
                public var iconDescription: String? by mutableStateOf(iconDescription)
                public var iconShadow: IconShape? by mutableStateOf(iconShadow)
                public var onClick: (() -> Unit)? by mutableStateOf(onClick)
                public var topMarker: TopMarker? by mutableStateOf(topMarker)
                public var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)
                /**
                 * The wrapper is held in state, so passing a different lambda on a later call
                 * recomposes Content with it.
                 */
                public var iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)? by mutableStateOf(
                    iconWrapperContent
                )

                /**
                 * This reads boundsState directly and gives the same value as the delegated bounds
                 * in Main.
                 */
                override val bounds: Rect
                    get() = boundsState.value

                @Composable
                override fun Content(modifier: Modifier, fraction: State<Float>) {
                    // Extra and Main icons both take their size from the Before icon type, so all
                    // icon slots share one size.
                    val semanticsModifier = modifier
                        .size(vkDimens().iconSize(TopBar.Before.IconType.Icon))
                        .applySemantics(semanticsConfiguration)
                    // In the classic style the whole box reports its bounds. In the modern style
                    // only TopBarIcon receives boundsState, so the same state is not written from
                    // two places.
                    val boxModifier = if (!VkTheme.isModernStyle) {
                        semanticsModifier.then(Modifier.trackBounds(boundsState))
                    } else {
                        semanticsModifier
                    }
                    Box(
                        modifier = boxModifier,
                        contentAlignment = Alignment.Center
                    ) {
                        val iconContent: @Composable () -> Unit = {
                            TopBarIcon(
                                style,
                                visible,
                                action,
                                onClick,
                                icon,
                                iconDescription,
                                fraction,
                                Modifier,
                                iconShadow,
                                customTint,
                                boundsState = boundsState
                            )
                        }
                        // The wrapper decides whether and how iconContent is shown. iconContent is
                        // drawn directly only when no wrapper is set.
                        iconWrapperContent?.invoke(iconContent) ?: iconContent()
                        // The marker sits in the top-end corner and forwards taps to the icon's
                        // onClick without its own ripple. With no onClick, taps on the marker do
                        // nothing.
                        topMarker?.let { marker ->
                            Box(
                                Modifier
                                    .align(Alignment.TopEnd)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        enabled = onClick != null,
                                        onClick = onClick ?: {}
                                    )
                            ) {
                                // The content shadow is applied before the marker content is
                                // composed, so the marker picks up the current action.
                                applyContentShadow(marker, action)
                                marker.Content(Modifier, style, visible)
                            }
                        }
                    }
                }

                public companion object {
                    @Composable
                    public operator fun invoke(
                        icon: Painter,
                        iconDescription: String? = null,
                        iconShape: IconShape? = null,
                        onClick: (() -> Unit)? = null,
                        topMarker: TopMarker? = null,
                        tint: Color? = null,
                        configuration: SemanticsConfiguration? = null,
                        iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)? = null,
                    ): Icon {
                        // Created once; later calls only push the new arguments into the remembered instance.
                        val result = remember {
                            // Created once; later calls only push the new arguments into the
                            // remembered instance.
                            Icon(
                                icon,
                                iconDescription,
                                iconShape,
                                onClick,
                                topMarker,
                                tint,
                                configuration,
                                iconWrapperContent,
                            )
                        }
                        // Every property is overwritten on each call, including nulls, so omitting
                        // an argument clears the previous value.
                        result.icon = icon
                        result.iconDescription = iconDescription
                        result.iconShadow = iconShape
                        result.onClick = onClick
                        result.topMarker = topMarker
                        result.customTint = tint
                        result.semanticsConfiguration = configuration
                        result.iconWrapperContent = iconWrapperContent
                        return result
                    }
                }
            }

            public object More {
                @Composable
                public operator fun invoke(
                    iconShape: IconShape? = null,
                    onClick: (() -> Unit)? = null,
                    configuration: SemanticsConfiguration? = null
                ): Main = Icon.invoke(
                    icon = VkSdkIcons.MoreHorizontal28,
                    iconShape = iconShape,
                    onClick = onClick,
                    configuration = configuration
                )
            }

            public sealed class ProgressIndicator : Main() {
                public companion object {
                    /**
                     * ProgressIndicator is sealed, so instances come only from
                     * rememberProgressIndicator.
                     */
                    @Composable
                    public operator fun invoke(tint: Color): ProgressIndicator {
                        return rememberProgressIndicator(tint)
                    }
                }
            }
        }

        public abstract class Extra : TopBarBoundsProvider {
            public var boundsState: MutableState<Rect> = mutableStateOf(Rect.Zero)
                private set
            override val bounds: Rect by boundsState

            public var style: BlurMode by mutableStateOf(BlurMode.Regular)
            public var visible: Boolean by mutableStateOf(false)
            public var action: ContentShadow? by mutableStateOf<ContentShadow?>(null)

            @Composable
            public fun tintColor(fraction: State<Float>): Color =
                topBarTintColor(vkDimens(), style, fraction.value, action)

            /**
             * As in Main, the classic style never draws a frame shadow.
             */
            public fun Modifier.frameShadowModifier(): Modifier = composed {
                val hasShadow = if (VkTheme.isModernStyle) {
                    hasFrameShadow(vkDimens(), style, visible, action)
                } else {
                    false
                }
                frameShadow(hasShadow, action)
            }

            @Composable
            public abstract fun Content(modifier: Modifier, fraction: State<Float>)

            public class Icon private constructor(
                icon: Painter,
                iconDescription: String?,
                iconShadow: IconShape? = null,
                onClick: (() -> Unit)?,
                topMarker: TopMarker?,
                customTint: Color?,
                semanticsConfiguration: SemanticsConfiguration?,
                iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)?,
            ) : Extra(), TopBarBoundsProvider {
                public var icon: Painter by mutableStateOf(icon)
                public var customTint: Color? by mutableStateOf(customTint)
                public var iconDescription: String? by mutableStateOf(iconDescription)
                public var iconShadow: IconShape? by mutableStateOf(iconShadow)
                public var onClick: (() -> Unit)? by mutableStateOf(onClick)
                public var topMarker: TopMarker? by mutableStateOf(topMarker)
                public var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)
                public var iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)? by mutableStateOf(
                    iconWrapperContent
                )

                override val bounds: Rect
                    get() = boundsState.value

                @Composable
                override fun Content(modifier: Modifier, fraction: State<Float>) {
                    val semanticsModifier = modifier
                        .size(vkDimens().iconSize(TopBar.Before.IconType.Icon))
                        .applySemantics(semanticsConfiguration)
                    val boxModifier = if (!VkTheme.isModernStyle) {
                        semanticsModifier.then(Modifier.trackBounds(boundsState))
                    } else {
                        semanticsModifier
                    }
                    Box(
                        modifier = boxModifier,
                        contentAlignment = Alignment.Center
                    ) {
                        // Both branches call TopBarIcon with identical arguments. A change to one
                        // call must be mirrored in the other.
                        iconWrapperContent?.invoke {
                            TopBarIcon(
                                style,
                                visible,
                                action,
                                onClick,
                                icon,
                                iconDescription,
                                fraction,
                                Modifier,
                                iconShadow,
                                customTint,
                                boundsState = boundsState
                            )
                        } ?: TopBarIcon(
                            style,
                            visible,
                            action,
                            onClick,
                            icon,
                            iconDescription,
                            fraction,
                            Modifier,
                            iconShadow,
                            customTint,
                            boundsState = boundsState
                        )
                        topMarker?.let { marker ->
                            Box(
                                Modifier
                                    .align(Alignment.TopEnd)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        enabled = onClick != null,
                                        onClick = onClick ?: {}
                                    )
                            ) {
                                applyContentShadow(marker, action)
                                marker.Content(Modifier, style, visible)
                            }
                        }
                    }
                }

                public companion object {
                    /**
                     * This factory puts iconShape before iconDescription, which is the reverse of
                     * Main.Icon. Positional calls are not interchangeable between the two.
                     */
                    @Composable
                    public operator fun invoke(
                        icon: Painter,
                        iconShape: IconShape? = null,
                        iconDescription: String? = null,
                        onClick: (() -> Unit)? = null,
                        topMarker: TopMarker? = null,
                        tint: Color? = null,
                        configuration: SemanticsConfiguration? = null,
                        iconWrapperContent: (@Composable (iconContent: @Composable () -> Unit) -> Unit)? = null,
                    ): Icon {
                        // Created once; later calls only push the new arguments into the remembered instance.
                        val result = remember {
                            Icon(
                                icon,
                                iconDescription,
                                iconShape,
                                onClick,
                                topMarker,
                                tint,
                                configuration,
                                iconWrapperContent,
                            )
                        }
                        // Every property is overwritten on each call, so omitting an argument
                        // resets it to its default.
                        result.icon = icon
                        result.iconDescription = iconDescription
                        result.iconShadow = iconShape
                        result.onClick = onClick
                        result.topMarker = topMarker
                        result.customTint = tint
                        result.semanticsConfiguration = configuration
                        result.iconWrapperContent = iconWrapperContent
                        return result
                    }
                }
            }
        }
    }
}
