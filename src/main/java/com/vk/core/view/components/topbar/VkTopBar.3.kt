package com.vk.core.view.components.topbar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.vk.core.compose.component.search.SearchRight
import com.vk.core.compose.component.topbar.TopBar
import com.vk.core.compose.component.topbar.TopBarBackButton
import com.vk.core.compose.component.topbar.TopBarStyle
import com.vk.core.compose.component.topbar.TopMarker
import com.vk.core.compose.theme.VkTheme
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.tool.view.contentbrightness.BrightnessSubscription
import com.vk.core.tool.view.contentbrightness.VkContentBrightness
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.view.model.ResourceImage
import com.vk.core.view.model.toComposeModel
import avatar.toComposeBadges
import avatar.toComposeBorder
import avatar.toComposeContent
import avatar.toComposeStatus
import converters.resolveContentDescription
import converters.resolveText
import converters.toBadgeAppearance
import converters.toContentBadgeAppearance
import converters.toContentBadgeMode
import converters.toContentBadgeSize
import converters.toCounterAppearance
import converters.toCounterMode
import com.vk.core.view.components.topbar.Icons
import lego.screen.SheetStateListener
import java.util.concurrent.Executor

public open class VkTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ThemedAbstractComposeView(context, attrs), SheetStateListener {

    public sealed class BaseMiddle : Middle()

    public interface InitialMode {
        public data object Regular : InitialMode
    }

    public enum class Theme {
        Auto,
        Light,
        Dark,
    }

    ////////////
    // STATE
    ////////////

    private var blurMaterial: VkMaterial? by mutableStateOf(null)
    private var drawBlurMaterial: Boolean by mutableStateOf(false)
    private var blurContentView: VkBlurContentView? by mutableStateOf(null)
    private var materialStatusBarHeight: Int by mutableStateOf(0)
    private var dynamicBrightness: VkContentBrightness? by mutableStateOf(null)
    private var dynamicBrightnessCalculationExecutor: Executor? by mutableStateOf(null)
    private var observedBrightnessContentView: VkBlurContentView? by mutableStateOf(null)
    private var dynamicBrightnessSubscription: BrightnessSubscription? by mutableStateOf(null)
    private var styleState: VkTopBarStyle? by mutableStateOf(null)
    private var externalTopInsetPx: Int by mutableIntStateOf(0)
    private var modalBottomSheetCloseButtonState: TopBar.After.Main.Close.State? by mutableStateOf(null)
    private var onToolbarEvent: ((ToolbarEvent) -> Unit)? by mutableStateOf(null)
    private var additionalState: Any? by mutableStateOf(null)

    private fun Theme.toComposeTheme(): TopBar.Theme {
        return when (this) {
            Theme.Auto -> TopBar.Theme.Auto
            Theme.Light -> TopBar.Theme.Light
            Theme.Dark -> TopBar.Theme.Dark
        }
    }

    private fun updateBlurContent(
        contentView: VkBlurContentView,
        statusBarHeight: Int,
        calculationExecutor: Executor,
    ) {
        // Only a new content view or executor resets brightness tracking; a repeat call with the
        // same pair keeps the current subscription and only updates the height and style.
        if (blurContentView !== contentView ||
            dynamicBrightnessCalculationExecutor !== calculationExecutor
        ) {
            // The old subscription is released before the view and executor are swapped, so no
            // callback from the previous view or executor is left in place.
            releaseBrightnessSubscription()
            // Cleared so a value computed for the previous content view is not shown while the new
            // one is measured.
            dynamicBrightness = null
            blurContentView = contentView
            dynamicBrightnessCalculationExecutor = calculationExecutor
            updateDynamicBrightness()
        }
        // The height is stored on every call, even when the view and executor did not change, and
        // the style is refreshed after it.
        materialStatusBarHeight = statusBarHeight
        refreshStyle()
    }

    /**
     * The third flag is the material overlay. It is on only for appearances other than dynamic and
     * static backgrounds, because those two draw the overlay through the blur material in
     * updateBlurMaterial.
     */
    private fun VkTopBarStyle.toTopBarStyle(): TopBarStyle {
        return TopBarStyle(
            appearance.resolveAppearance(),
            blurEnabled,
            materialOverlayEnabled &&
                appearance !is Background.DynamicBackground &&
                appearance !is Background.StaticBackground,
        )
    }

    @Composable
    private fun toComposeRight(action: Middle.Search.Action): SearchRight {
        return when (action) {
            is Middle.Search.Action.Clear -> {
                SearchRight.SearchRightClear.create(
                    onClick = action.onClick,
                )
            }

            is Middle.Search.Action.Filter -> {
                SearchRight.SearchRightFilter.create(
                    onClick = action.onClick,
                )
            }

            is Middle.Search.Action.Icon -> {
                SearchRight.SearchRightIcon.create(
                    painter = action.image.toComposeModel(),
                    onClick = action.onClick,
                )
            }
        }
    }

    @Composable
    private fun buildAfterMain(buttonSet: After.ButtonSet): TopBar.After.Main {
        return when (buttonSet) {
            is After.ButtonSet.AvatarControl -> TopBar.After.Main.Avatar2.remember(
                buttonSet.avatar.content.toComposeContent(),
                buttonSet.avatar.badges.toComposeBadges(),
                buttonSet.avatar.border.toComposeBorder(),
                buttonSet.avatar.status.toComposeStatus(),
                buttonSet.size,
                buttonSet.onClick,
                buttonSet.semantics,
            )

            is After.ButtonSet.ButtonControl -> TopBar.After.Main.Button.remember(
                buttonSet.text.resolveText(),
                buttonSet.onClick,
                buttonSet.enabled,
                buttonSet.alpha,
                buttonSet.semantics,
            )

            is After.ButtonSet.IconButton -> {
                val painter = buttonSet.image.toComposeModel()
                val color = buttonSet.tint?.toColor()
                val icon = buildIconShape(buttonSet.image)
                // No accessory gives no marker on the icon button.
                val topMarker = when (val value = buttonSet.accessory) {
                    is Accessory.Badge -> TopMarker.BadgeMarker.remember(
                        value.appearance.toBadgeAppearance(context),
                        value.semantics,
                    )

                    is Accessory.Counter -> TopMarker.CounterMarker.remember(
                        value.count,
                        value.appearance.toCounterAppearance(),
                        value.mode.toCounterMode(),
                        value.semantics,
                    )

                    is Accessory.ContentBadge -> {
                        val size = value.size.toContentBadgeSize()
                        val appearance = value.appearance.toContentBadgeAppearance(context)
                        val mode = value.mode.toContentBadgeMode()
                        // The optional icons and colours of a content badge stay null when they
                        // are not set.
                        val iconPainter = value.icon?.toComposeModel()
                        val iconColor = value.iconColor?.toColor()
                        val text = value.text
                        val endIconPainter = value.endIcon?.toComposeModel()
                        val endIconColor = value.endIconColor?.toColor()
                        TopMarker.ContentBadgeMarker.remember(
                            size,
                            mode,
                            appearance,
                            iconPainter,
                            iconColor,
                            text,
                            endIconPainter,
                            endIconColor,
                            value.enabled,
                            value.semantics,
                        )
                    }

                    null -> null
                }
                val contentDescription = buttonSet.contentDescription.resolveContentDescription()
                TopBar.After.Main.Icon.remember(
                    painter,
                    contentDescription,
                    icon,
                    buttonSet.onClick,
                    topMarker,
                    color,
                    buttonSet.semantics,
                )
            }

            is After.ButtonSet.ProgressButton -> TopBar.After.Main.ProgressIndicator.remember(
                buttonSet.onClick,
            )

            is After.ButtonSet.DoneButton -> TopBar.After.Main.Done.remember(
                buildIconShape(ResourceImage(Icons.done)),
                buttonSet.onClick,
                buttonSet.semantics,
            )

            is After.ButtonSet.MoreButton -> TopBar.After.Main.More.remember(
                buildIconShape(ResourceImage(Icons.more)),
                buttonSet.onClick,
                buttonSet.semantics,
            )

            is After.ButtonSet.CloseButton -> buildCloseButton(buttonSet)

            is After.ButtonSet.CustomViewButton -> CustomAfterMain(buttonSet)
        }
    }

    private fun updateBlurMaterial(
        explicitStyle: VkTopBarStyle?,
        blurGradient: BlurGradient.Error?,
        config: VkMaterial.Config?,
    ) {
        // Picks the view the material blurs. An explicit style wins over a gradient, and it reuses
        // the stored content view only when its blur is enabled. With neither, there is no view.
        val materialContentView = when {
            explicitStyle != null -> {
                blurContentView.takeIf {
                    resolveBlurEnabled(explicitStyle)
                }
            }
            blurGradient != null -> {
                val gradientSourceView = blurGradient.fromView
                // A gradient without a source view, or one built in the no-blur initial mode,
                // gives no view to blur.
                if (gradientSourceView == null || initialMode == NoBlurInitialMode) {
                    null
                } else {
                    gradientSourceView
                }
            }
            else -> null
        }

        // Dynamic and static backgrounds need the material even with no view to blur, but only
        // when the style enables the overlay.
        val hasDynamicMaterial = explicitStyle?.appearance is Background.DynamicBackground &&
            explicitStyle.materialOverlayEnabled
        val hasStaticMaterial = explicitStyle?.appearance is Background.StaticBackground &&
            explicitStyle.materialOverlayEnabled
        // With no config nothing is drawn, even when a view or an overlay background is present.
        drawBlurMaterial = config != null &&
            (materialContentView != null || hasDynamicMaterial || hasStaticMaterial)

        // The config check repeats inside the test so the compiler treats config as non-null in
        // this branch.
        if (drawBlurMaterial && config != null) {
            // Static backgrounds keep the full config; the others drop the overlay parts.
            val materialConfig = when {
                hasStaticMaterial -> config
                // A dynamic background drops only the overlay shader. The fallback shader and the
                // extension sizes are kept.
                hasDynamicMaterial -> config.copy(overlayShader = null)
                else -> {
                    // Plain blur drops both overlay shaders and sets the overlay extension to 0,
                    // so the overlay adds no size. The other extension sizes stay as they are.
                    config.copy(
                        overlayShader = null,
                        fallbackOverlayShader = null,
                        extensionSizes = config.extensionSizes?.copy(overlayPx = 0f),
                    )
                }
            }
            val materialValue = getOrCreateBlurMaterial(
                materialConfig
            )

            // The config is applied only when it differs from the current one, so an unchanged
            // config does not apply it again.
            if (materialValue.config != materialConfig) {
                materialValue.applyConfig(materialConfig)
            }

            // Even with no view, the material stays allocated for overlay-only backgrounds. It is
            // detached so it stops following a stale view.
            if (materialContentView != null) {
                materialValue.attach(materialContentView)
            } else {
                materialValue.detach()
            }

            // Material changes are drawn outside of composition, so an explicit redraw is
            // requested in both branches.
            invalidate()
        } else {
            // The material is detached rather than cleared, so a later enable can reuse it through
            // getOrCreateBlurMaterial.
            blurMaterial?.detach()
            invalidate()
        }
    }

    @Composable
    private fun buildBack(): TopBar.Before? {
        val backConfig = back
        // With no back config the top bar has no leading button.
        return if (backConfig != null) {
            val contentDescription = backConfig.contentDescription.resolveContentDescription()
            val icon = buildIconShape(
                ResourceImage(if (VkTheme.useAltBackIcon) Icons.backAlternative else Icons.back)
            )
            val color = backConfig.tint?.toColor()
            val topMarker = buildTopMarker(backConfig.accessory)
            TopBarBackButton.remember(
                backConfig.onClick,
                contentDescription,
                icon,
                topMarker,
                color,
                backConfig.semantics,
            )
        } else {
            null
        }
    }
}
