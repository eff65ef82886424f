package com.vk.core.view.components.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.G0
import androidx.compose.runtime.H0_2
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.viewinterop.AndroidView
import mapping.asString
import mapping.asStringOrEmpty
import mapping.toBadgeAppearance
import mapping.toContentBadgeAppearance
import mapping.toContentBadgeMode
import mapping.toContentBadgeSize
import mapping.toCounterAppearance
import com.vk.core.compose.component.topbar.TopBar
import com.vk.core.compose.component.topbar.TopMarker
import com.vk.core.compose.theme.VkTheme
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.view.components.badge.VkBadge
import com.vk.core.view.components.tabs.VkTabs
import com.vk.core.view.model.toPainter
import com.vk.design.tiers.DesignBlurSurface
import content.shadow.ContentShadows
import lego.screen.SheetStateListener

/**
 * Compose-backed top bar whose every input is held in mutableStateOf fields, so setting one from
 * view code recomposes only the parts that read it; also receives sheet state through
 * SheetStateListener.
 */
open class VkTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemedAbstractComposeView(context, attrs, defStyleAttr), SheetStateListener {

    sealed class TextMiddle : Middle()

    sealed interface TransitionHeaderColor {
        data object Regular : TransitionHeaderColor
        data object Transparent : TransitionHeaderColor
    }

    private val blurMaterial = mutableStateOf<VkMaterial?>(null)
    private val drawBlurMaterial = mutableStateOf(false)
    private val blurContentView = mutableStateOf<VkBlurContentView?>(null)

    /**
     * TopBar-typed slot values, kept apart from the view-level before, after and back fields
     * further down.
     */
    private val beforeState = mutableStateOf<TopBar.Before?>(null)
    private val afterState = mutableStateOf<List<TopBar.InlineAfter>?>(null)
    private val afterState2 = mutableStateOf<TopBar.After?>(null)

    private val headerMode = mutableStateOf<TopBar.HeaderMode?>(null)
    private val avatar = mutableStateOf<StatefulAvatar?>(null)
    private val actionLabel = mutableStateOf<StatefulLabel?>(null)

    private val externalTopInset: H0_2
    private val transformFraction = mutableStateOf(0f)
    private val afterAlpha: G0
    private val middleAlpha: G0

    private val initialMode = mutableStateOf<TopBar.InitialMode?>(null)

    // -- regular mode
    private val middle = mutableStateOf<TopBar.Middle?>(null)
    private val middleAlignment = mutableStateOf<TopBar.Middle.Alignment?>(null)
    private val middleOverlay = mutableStateOf<(@Composable () -> Unit)?>(null)

    private val back = mutableStateOf<Back?>(null)
    private val before = mutableStateOf<VkBadge?>(null)
    private val after = mutableStateOf<List<InlineAfter>?>(null)
    private val doneAction = mutableStateOf<Action?>(null)

    private val bottomContent = mutableStateOf<(@Composable () -> Unit)?>(null)

    private val tabsView = mutableStateOf<VkTabs?>(null)
    private val bottomTitle = mutableStateOf<VkText?>(null)

    private val slotAlpha: G0
    private val showBottomDivider = mutableStateOf(false)
    private val gradient = mutableStateOf(false)

    private val anchorState = mutableStateOf<AnchorState?>(null)

    private val rightMainRect = mutableStateOf<Rect?>(null)
    private val rightExtraRect = mutableStateOf<Rect?>(null)
    private val rightSecondExtraRect = mutableStateOf<Rect?>(null)
    private val rightThirdExtraRect = mutableStateOf<Rect?>(null)
    private val rightSlotAlpha = mutableStateOf(1f)
    private val leftAvatarRect = mutableStateOf<Rect?>(null)

    private val searchRightIconRect = mutableStateOf<Rect?>(null)
    private val leftBeforeIconRect = mutableStateOf<Rect?>(null)

    private val clipShape = mutableStateOf<Shape?>(null)

    private val transitionHeaderColor = mutableStateOf<TransitionHeaderColor?>(null)
    private val allowMiddleTouchPassthrough = mutableStateOf(false)
    private val transparentBackground = mutableStateOf(false)

    @Composable
    private fun buildTabs(tabs: VkTabs, contentShadows: ContentShadows) {
        // Keyed on the tabs instance, so swapping in another VkTabs disposes the old subtree and
        // effect instead of reusing the AndroidView whose factory still returns the previous view.
        key(tabs) {
            DisposableEffect(tabs) {
                // The same tabs view is handed to AndroidView, so it is detached when leaving the composition
                onDispose { (tabs.parent as? ViewGroup)?.removeView(tabs) }
            }
            // The factory returns the existing view rather than creating one, so the view must
            // have no parent when this runs; the onDispose removal above is what lets the same
            // tabs be composed again later.
            AndroidView(
                factory = { tabs },
                update = { it.contentShadows = contentShadows }
            )
        }
    }

    /**
     * Maps the view-level text middle onto the remembered TopBar text model. A missing title text
     * becomes an empty string instead of null, while a missing subtitle leaves the subtitle out
     * altogether.
     */
    @Composable
    private fun buildTextMiddle(text: Middle.Text, updateTitleRect: Boolean): TopBar.Middle.Text =
        TopBar.Middle.Text.remember(
            title = TopBar.Middle.Text.Title.remember(
                text = text.title.text.asStringOrEmpty(),
                alongWith = when (val alongWith = text.title.alongWith) {
                    is Middle.Text.Title.Along.Dropdown -> TopBar.Middle.Text.Title.Along.Dropdown.remember(
                        label = alongWith.label.asString(),
                        icon = buildPath()
                    )
                    is Middle.Text.Title.Along.Icon -> TopBar.Middle.Text.Title.Along.Icon.remember(
                        alongCompanion = buildIcon(alongWith.icon),
                        additional = alongWith.additional?.let { additional -> buildIcon(additional) }
                    )
                    null -> null
                },
                size = when (text.title.size) {
                    Middle.Text.Title.Size.Small -> TopBar.Middle.Text.Title.Size.Small
                    Middle.Text.Title.Size.Medium -> TopBar.Middle.Text.Title.Size.Medium
                },
                onClick = text.title.onClick,
                semantics = text.title.semantics,
                typographyOverride = text.title.typographyOverride
            ).also {
                // Only the caller that asks for it publishes the title position, so a second text
                // middle composed alongside does not overwrite the rect of the primary title.
                if (updateTitleRect) {
                    setTitleRect(it.position)
                }
            },
            subtitle = text.subtitle?.let {
                TopBar.Middle.Text.Subtitle.remember(
                    text = it.text.asStringOrEmpty(),
                    dotColor = it.dotColor,
                    textColor = it.textColor,
                    athwart = it.athwart?.let { athwart -> buildIcon(athwart) },
                    semantics = it.semantics,
                    rank = it.rank?.asString(),
                    fontOverride = it.fontOverride
                )
            },
            before = text.before?.let { buildBefore(it) },
            semantics = text.semantics
        )

    /**
     * Converts the view accessory into the matching remembered TopMarker; a null accessory gives
     * no marker, and a null painter or tint is passed on as null instead of a default.
     */
    @Composable
    private fun buildTopMarker(
        marker: Accessory?
    ): TopMarker? = when (marker) {
        is Accessory.Badge -> TopMarker.BadgeMarker.remember(
            appearance = marker.appearance.toBadgeAppearance(context),
            semantics = marker.semantics
        )
        is Accessory.Counter -> TopMarker.CounterMarker.remember(
            value = marker.value,
            appearance = marker.appearance.toCounterAppearance(),
            semantics = marker.semantics
        )
        is Accessory.ContentBadge -> TopMarker.ContentBadgeMarker.remember(
            size = marker.size.toContentBadgeSize(),
            mode = marker.mode.toContentBadgeMode(),
            appearance = marker.appearance.toContentBadgeAppearance(context),
            painter = marker.painter?.toPainter(),
            tint = marker.iconTint?.resolve(),
            textBefore = marker.textBefore,
            painterAfter = marker.painterAfter?.toPainter(),
            tintAfter = marker.iconTintAfter?.resolve(),
            value = marker.value,
            semantics = marker.semantics
        )
        null -> null
    }

    /**
     * Transparent uses the headerTransparent palette and Regular the header palette; both are read
     * from VkTheme, so the color follows theme changes on recomposition.
     */
    @Composable
    private fun buildTransitionHeaderColor(): Color = when (getTransitionHeaderColor()) {
        is TransitionHeaderColor.Regular -> VkTheme.colors.header.background
        is TransitionHeaderColor.Transparent -> VkTheme.colors.headerTransparent.background
    }

    /**
     * Drawing is switched off before resources are released, so a draw pass between the two steps
     * never touches a released material; invalidate then redraws the view without the blur.
     */
    private fun releaseBlurMaterial() {
        setDrawBlurMaterial(false)
        getBlurMaterial()?.releaseResources()

        invalidate()
    }

    /**
     * The subscription is disposed before its reference is cleared, and the observed content view
     * is cleared with it, so no stale view stays referenced after release.
     */
    private fun releaseBrightnessSubscription() {
        getDynamicBrightnessSubscription()?.dispose()
        setDynamicBrightnessSubscription(null)
        setObservedBrightnessContentView(null)
    }

    /**
     * Returns the cached material when there is one, so initialConfig only matters on first
     * creation; later calls with a different config get the existing material unchanged.
     */
    private fun getOrCreateBlurMaterial(initialConfig: VkMaterial.Config): VkMaterial =
        getBlurMaterial() ?: VkMaterial(this, initialConfig).apply {
            setCallback(this@VkTopBar)
            setMaterialEnabled(true)
            setBlurSurface(DesignBlurSurface.BAR)
            // The new material is cached only after callback, enabled flag and surface are set, so
            // any later getBlurMaterial sees a fully configured instance.
            setBlurMaterial(this)
        }

    @Composable
    private fun mapCellTitleAlong(
        alongWith: Middle.Cell.Middle.Text.Title.Along?
    ): TopBar.Middle.Cell.Middle.Text.Title.Along? = when (alongWith) {
        is Middle.Cell.Middle.Text.Title.Along.Dropdown -> TopBar.Middle.Cell.Middle.Text.Title.Along.Dropdown.remember(
            label = alongWith.label.asString()
        )
        is Middle.Cell.Middle.Text.Title.Along.Icon -> TopBar.Middle.Cell.Middle.Text.Title.Along.Icon.remember(
            icon = alongWith.icon.toPainter(),
            contentDescription = alongWith.contentDescription.asString()
        )
        null -> null
    }

    /**
     * One-to-one mapping between the two enum-like types; the exhaustive when makes a new
     * view-side overflow value fail to compile until it is mapped here.
     */
    private fun mapCellTitleOverflow(
        overflow: Middle.Cell.Middle.Text.Title.Overflow
    ): TopBar.Middle.Cell.Middle.Text.Title.Overflow = when (overflow) {
        Middle.Cell.Middle.Text.Title.Overflow.None -> TopBar.Middle.Cell.Middle.Text.Title.Overflow.None
        Middle.Cell.Middle.Text.Title.Overflow.Fade -> TopBar.Middle.Cell.Middle.Text.Title.Overflow.Fade
    }

}
