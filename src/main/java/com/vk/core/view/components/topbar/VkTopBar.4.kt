package com.vk.core.view.components.topbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.isVisible
import app.compose.defaults.TopBarDefaults
import appearance.mapping.asString
import appearance.mapping.pxToDp
import com.vk.core.compose.component.topbar.Bottom
import com.vk.core.compose.component.topbar.Gradient
import com.vk.core.compose.component.topbar.TopBar
import com.vk.core.compose.theme.VkTheme
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.tool.view.contentbrightness.bindContentBrightness
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.view.model.DrawableSources
import com.vk.core.view.model.toPainter
import icons.IconResources
import lego.screen.LegoScreenGate
import lego.screen.SheetStateListener

@Suppress("unused")
open class VkTopBar : ThemedAbstractComposeView, SheetStateListener {

    sealed class MiddleVariant : Middle()

    private val bottomContent: MutableState<MiddleContent?>

    private val blurContentView: MutableState<VkBlurContentView?>

    @Composable
    private fun buildBottomContent(blurContentView: VkBlurContentView? = null): Bottom? {
        return when (val bottomContent = getBottomContent()) {
            is MiddleContent.TitleContent ->
                Bottom.Title.create(buildTextMiddle(bottomContent.content, false))
            is MiddleContent.SearchMiddle -> {
                // Remembered rather than created, so the search bottom keeps its state across
                // recompositions.
                Bottom.Search.remember(
                    search = buildSearchMiddle(bottomContent.content, blurContentView),
                    collapseOnFocus = bottomContent.collapseOnFocus,
                    onBackClicked = bottomContent.onBackClicked
                )
            }
            is MiddleContent.CustomContent -> {
                // A hidden custom view yields no bottom at all rather than an empty slot.
                bottomContent.view.takeIf { it.isVisible }?.let { view ->
                    Bottom.Custom.create { modifier ->
                        AndroidView(
                            factory = { view },
                            modifier = modifier
                        )
                    }
                }
            }
            null -> null
        }
    }

    private fun refreshStyle() {
        val style = getStyle()

        // Brightness tracking applies only to dynamic backgrounds; any other or missing style
        // drops the current subscription.
        if (style?.appearance !is Background.DynamicBackground) {
            releaseBrightnessSubscription()
            return
        }

        // Without a blur content view or an executor there is nothing to bind, so each missing
        // piece also drops any stale subscription.
        val contentView = getBlurContentView()
        if (contentView == null) {
            releaseBrightnessSubscription()
            return
        }

        val brCalcExecutor = getDynamicBrightnessCalculationExecutor()
        if (brCalcExecutor == null) {
            releaseBrightnessSubscription()
            return
        }

        // Early exit keeps an existing subscription when the same content view is still observed,
        // so repeated refreshes do not rebind brightness tracking for that view.
        if (contentView === getObservedBrightnessContentView() && getDynamicBrightnessSubscription() != null) {
            return
        }

        // The old subscription is released before the observed view is replaced, so at most one
        // brightness subscription is held at a time.
        releaseBrightnessSubscription()
        setObservedBrightnessContentView(contentView)
        setDynamicBrightnessSubscription(
            contentView.bindContentBrightness(
                lifecycleOwner = this,
                brightnessCalculationExecutor = brCalcExecutor,
                onBrightnessApplied = { result ->
                    applyContentBrightness(result.brightness)
                }
            )
        )
    }

    private fun buildMaterialConfig(material: VkMaterial.Config, appearance: Background?): VkMaterial.Config {
        val density = resources.displayMetrics.density
        val isDynamic = appearance is Background.DynamicBackground
        val topExtWidth = if (isDynamic) 32f else 52f
        // The extra 8 is added to both top and bottom sizes, and only for static backgrounds.
        val topOpacity = if (appearance is Background.StaticBackground) 8f else 0f
        // Bottom extension matches the top for dynamic backgrounds, is 60 for any other non-null
        // appearance and 52 when appearance is null.
        val bottomExtWidth = if (isDynamic) topExtWidth else if (appearance != null) 60f else 52f

        // Sizes are in dp scaled by density, e.g. a static background at density 2 gives top (52 +
        // 8) * 2 = 120 px and bottom (60 + 8) * 2 = 136 px.
        return material.copy(
            extensionSizes = VkMaterial.Config.BlurOverlayExtensionSizes(
                edge = VkMaterial.Config.EffectEdge.Top,
                topSize = (topExtWidth + topOpacity) * density,
                bottomSize = (bottomExtWidth + topOpacity) * density
            )
        )
    }

    @Composable
    private fun buildCloseButton(closeButton: Action.Button.CloseButton): TopBar.After.Main {
        // The close icon follows Lego visibility for this context, independent of the theme check
        // used for gradients.
        val icon = if (LegoScreenGate.isLegoVisible(context)) {
            IconResources.legoCloseIcon
        } else {
            IconResources.closeIcon
        }

        return TopBar.After.Main.Close.create(
            iconLayer = buildIconShape(DrawableSources(icon)),
            onClick = closeButton.onClick,
            semanticsConfiguration = closeButton.semanticsConfiguration,
            expansionTransition = modalBottomSheetCloseButtonState
        )
    }

    @Composable
    private fun buildExtra(action: Action.Extra?): TopBar.After.Extra? {
        return when (action) {
            is Action.Extra.IconAction -> TopBar.After.Extra.Icon.create(
                iconRes = action.icon.toPainter(),
                iconShape = buildIconShape(action.icon),
                topMarker = buildTopMarker(action.topMarker),
                extraDesc = action.iconDescription.asString(),
                tintColor = action.iconTint?.resolve(),
                onClick = action.onClick,
                semanticsConfiguration = action.semanticsConfiguration,
            )
            is Action.Extra.CustomViewAction -> CustomAfterExtra(action)
            null -> null
        }
    }

    /**
     * Конвертируем [Overlap] в [Gradient].
     *
     * Для блюра в Lego-теме передаем в [Gradient] только высоту блюра и нижнее расширение.
     */
    @Composable
    private fun buildGradient(overlap: Overlap?): Gradient? = if (overlap == null) {
        null
    } else if (VkTheme.isLego() && overlap is Overlap.Blur) {
        Gradient.blur(
            blurHeight = pxToDp(overlap.statusBarHeight),
            statusBarHeight = null,
            bottomExtendedHeight = overlap.overlayBottomExtension?.let { pxToDp(it) },
        )
    } else if (overlap is Overlap.Vertical) {
        // Missing overlap height falls back to the default icon spacing and missing extension to
        // zero.
        Gradient(
            topBarHeight = pxToDp(overlap.statusBarHeight),
            overlapHeight = overlap.topBarOverlapHeight?.let { pxToDp(it) }
                ?: TopBarDefaults.iconSpacing,
            bottomExtendedHeight = overlap.belowExtension?.let { pxToDp(it) } ?: 0.dp,
        )
    } else {
        null
    }

    private fun getLegoMode(): TopBar.LegoMode {
        // Transparent and background appearances both map to the overlay mode.
        return when (initialMode) {
            is InitialMode.Regular -> TopBar.LegoMode.Regular
            is TopBarTransparentAppearance -> TopBar.LegoMode.Overlay
            is TopBarBackgroundAppearance -> TopBar.LegoMode.Overlay
            is TopBarNoBlurAppearance -> TopBar.LegoMode.NoBlur
        }
    }

    /**
     * Начальный режим отображения [VkTopBar], возвращается [VkTopBar.getInitialMode].
     */
    sealed interface InitialMode {
        data object Regular : InitialMode
    }
}
