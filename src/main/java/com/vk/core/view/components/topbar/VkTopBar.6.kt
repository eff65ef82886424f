package com.vk.core.view.components.topbar

import android.graphics.Canvas
import android.view.MotionEvent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Shape
import appearance.asString
import appearance.asStringOrEmpty
import appearance.pxToDp
import com.vk.core.compose.component.topbar.TopBar
import com.vk.core.compose.component.topbar.TopBarMiddleContent
import com.vk.core.compose.theme.VkTheme
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.view.components.tabs.VkTabs
import lego.screen.LegoScreenGate
import lego.screen.SheetStateListener
import kotlin.math.roundToInt

open class VkTopBar : ThemedAbstractComposeView, SheetStateListener {

    enum class MiddleAlignment {
        Start,
        AbsoluteCenter
    }

    sealed class OverlayMiddle : Middle()

    sealed interface InitialMode {
        data object Regular : InitialMode
    }

    sealed interface TransitionHeaderColor {
        data object Regular : TransitionHeaderColor
        data object Transparent : TransitionHeaderColor
    }

    @Composable
    private fun buildMiddleOverlay(): TopBarMiddleContent? {
        val overlay = middleOverlay
        return when (overlay) {
            is Middle.Empty -> TopBar.Middle.Empty
            is Middle.Text -> TopBar.Middle.Text.Companion.create(
                title = TopBar.Middle.Text.Title.Companion.create(
                    text = overlay.title.title.asStringOrEmpty(),
                    style = when (val trailing = overlay.title.along) {
                        is Middle.Text.Title.Trailing.Dropdown -> TopBar.Middle.Text.Title.Along.Dropdown.Companion.create(
                            contentDescription = trailing.contentDescription.asString(),
                            path = buildDropdownIconPath()
                        )

                        is Middle.Text.Title.Trailing.Icons -> TopBar.Middle.Text.Title.Along.Icons.Companion.create(
                            icon1 = buildIcon(trailing.icon1),
                            icon2 = trailing.icon2?.let { buildIcon(it) },
                        )

                        // A title without a trailing element gets no style.
                        null -> null
                    },
                    onClick = overlay.title.onClick,
                    semanticsConfiguration = overlay.title.semanticsConfiguration,
                    isMultiline = overlay.title.isMultiline
                ),
                subtitle = overlay.subtitle?.let {
                    TopBar.Middle.Text.Subtitle.Companion.create(
                        subtitle = it.subtitle.asStringOrEmpty(),
                        maxLines = it.maxLines,
                        overflow = it.overflow,
                        icon = it.icon?.let { icon ->
                            buildIcon(icon)
                        },
                        semanticsConfiguration = it.semanticsConfiguration
                    )
                },
                before = if (VkTheme.isLego()) {
                    overlay.before?.let {
                        buildMiddleText(it)
                    }
                } else null,
                semanticsConfiguration = overlay.semanticsConfiguration,
            )

            null -> null
        }
    }

    private fun buildModifier() =
        Modifier
            .fillMaxWidth()
            .let { modifier ->
                clipShape?.let { modifier.then(Modifier.clip(it)) } ?: modifier
            }.composed {
                // The external top inset is applied as top padding after clipping, so the clip
                // covers the inset area too.
                padding(
                    top = externalTopInsetPx.pxToDp()
                )
            }

    @Composable
    private fun buildRight(): TopBar.After? {
        // Each right action records its bounds both in the slot state read by the rect getters and
        // through onToolbarEvent, on every composition that builds it.
        return (after as? Action.ActionSet)?.let { set ->
            TopBar.After.Companion.createAfter(
                main = buildRightMain(set.main).also {
                    rightSlot1RectState.value = it.bounds
                    onToolbarEvent?.invoke(ToolbarEvent.ActionBounds.Main(it.bounds))
                },
                extra = buildExtraAction(set.extra)?.also {
                    rightSlot2RectState.value = it.bounds
                    onToolbarEvent?.invoke(ToolbarEvent.ActionBounds.Extra(it.bounds))
                },
                secondExtra = buildExtraAction(set.secondExtra)?.also {
                    rightSlot3RectState.value = it.bounds
                    onToolbarEvent?.invoke(ToolbarEvent.ActionBounds.SecondExtra(it.bounds))
                },
                thirdExtra = buildExtraAction(set.thirdExtra)?.also {
                    rightSlot4RectState.value = it.bounds
                    onToolbarEvent?.invoke(ToolbarEvent.ActionBounds.ThirdExtra(it.bounds))
                },
            )
        } ?: if (LegoScreenGate.isLegoVisible(context)) {
            (after as? Action.LegoContent)?.let { action ->
                buildLegoAfter(action)
            }
        } else null
    }

    @Composable
    private fun buildTabs(
        style: VkTopBarStyle? = null
    ): (@Composable () -> Unit)? {
        // Tabs are shown only when a tabs view is attached and it is VISIBLE; GONE or INVISIBLE
        // tabs yield null and no tab slot.
        val tabs = tabsView?.takeUnless { it.visibility != VISIBLE } ?: return null
        val onAppearanceBackground = style?.appearance as? VkTopBar.Background.DynamicBackground
        // Tab shadows apply for a dynamic background in a light theme, or in a dark theme only
        // when the background is marked inverse.
        val isDynamicBackground = onAppearanceBackground != null
                && (!VkTheme.colors.isDark || onAppearanceBackground.inverse)
        val density = tabs.resources.displayMetrics.density
        // Shadows are cached per background flag and density, so they are rebuilt only when either
        // changes.
        val tabShadow = remember(isDynamicBackground, density) {
            if (isDynamicBackground) TopBarBlurs.createShadows(density) else null
        }
        return { buildTabs(tabs, tabShadow) }
    }

    open var initialMode: InitialMode by mutableStateOf<InitialMode>(InitialMode.Regular)
    open var transformFraction: Float by mutableStateOf(0f)
    var afterAlpha by mutableFloatStateOf(0f)
    var middleAlpha by mutableFloatStateOf(0f)
    var middle by mutableStateOf<Middle?>(null)
    var middleAlignment by mutableStateOf(MiddleAlignment.Start)
    var middleOverlay by mutableStateOf<OverlayMiddle?>(null)
    var back by mutableStateOf<BackButton?>(null)
    var before by mutableStateOf<BeforeSlot?>(null)
    var after by mutableStateOf<Action?>(null)
    var bottomContent by mutableStateOf<MiddleContent?>(null)
    var tabsView by mutableStateOf<VkTabs?>(null)
    var isHeaderCollapsed by mutableStateOf(false)
    var slotAlpha by mutableFloatStateOf(0f)
    var transparentBackground by mutableStateOf(false)
    var showBottomDivider by mutableStateOf(false)
    var gradient by mutableStateOf<Overlap?>(null)
    private val rightSlot1RectState: MutableState<Rect> = mutableStateOf(Rect.Zero)
    private val rightSlot2RectState: MutableState<Rect> = mutableStateOf(Rect.Zero)
    private val rightSlot3RectState: MutableState<Rect> = mutableStateOf(Rect.Zero)
    private val rightSlot4RectState: MutableState<Rect> = mutableStateOf(Rect.Zero)

    // Each right slot is exposed both by position and by action role.
    val rightMainRect: Rect get() = rightSlot1RectState.value
    val rightExtraRect: Rect get() = rightSlot2RectState.value
    val rightSecondExtraRect: Rect get() = rightSlot3RectState.value
    val rightThirdExtraRect: Rect get() = rightSlot4RectState.value
    val rightSlot1Rect: Rect get() = rightSlot1RectState.value
    val rightSlot2Rect: Rect get() = rightSlot2RectState.value
    val rightSlot3Rect: Rect get() = rightSlot3RectState.value
    val rightSlot4Rect: Rect get() = rightSlot4RectState.value

    var titleRect by mutableStateOf(Rect.Zero)
        private set
    var leftAvatarRect by mutableStateOf(Rect.Zero)
        private set
    var searchRightIconRect by mutableStateOf(Rect.Zero)
        private set
    var leftBeforeIconRect by mutableStateOf(Rect.Zero)
        private set
    var clipShape by mutableStateOf<Shape?>(null)
    var transitionHeaderColor by mutableStateOf<TransitionHeaderColor>(TransitionHeaderColor.Regular)
    var allowMiddleTouchPassthrough by mutableStateOf(false)

    val style get() = styleState

    override fun dispatchDraw(canvas: Canvas) {
        blurMaterial?.let {
            if (drawBlurMaterial) {
                // The blur material is drawn taller than the view by the largest extension extent,
                // rounded to whole pixels, so the blur runs past the bottom edge; with no
                // extension sizes the extra height is 0.
                it.setBounds(0, 0, width, height + (it.targetConfig.extensionSizes?.maxExtent ?: 0f).roundToInt())
                it.draw(canvas)
            }
        }

        // The blur is painted before the children so the Compose content sits on top of it.
        super.dispatchDraw(canvas)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On ACTION_DOWN with passthrough enabled, no middle overlay (null or Empty) and
        // transformFraction under 0.1, the bar only claims the touch when it lands on the before
        // icon or an after action; any other point returns false so the gesture goes to views
        // underneath.
        if (
            allowMiddleTouchPassthrough &&
            (
                middleOverlay == null ||
                    middleOverlay == Middle.Empty
                ) &&
            transformFraction < 0.1f &&
            ev.action == MotionEvent.ACTION_DOWN
        ) {
            val touchPoint = Offset(ev.x, ev.y)
            when {
                // leftBeforeIconRect is only meaningful while before is set; checking before first
                // keeps a stale rect from capturing touches after the slot is cleared.
                before != null && leftBeforeIconRect.contains(touchPoint) -> return super.dispatchTouchEvent(ev)
                after != null && isAfterTouched(touchPoint) -> return super.dispatchTouchEvent(ev)
                else -> return false
            }
        }
        // All other events, including moves and ups of a gesture already accepted on down, go
        // through normal dispatch.
        return super.dispatchTouchEvent(ev)
    }

    fun updateBlurContent(
        contentView: VkBlurContentView?,
        statusBarHeight: Int
    ) {
        updateDynamicBrightness(
            contentView = contentView,
            statusBarHeight = statusBarHeight,
            calculationExecutor = dynamicBrightnessCalculationExecutor.takeIf { contentView != null }
        )
    }

    override fun onCloseButtonProgressChanged(closeButtonProgress: Float, isFullyExpanded: Boolean) {
        setModalBottomSheetCloseButtonState(
            TopBar.After.Main.Close.ExpansionTransition(
                closeButtonProgress.coerceIn(0f, 1f),
                isFullyExpanded
            )
        )
    }

    override fun onCloseButtonReset() {
        // Passing null clears the sheet-driven close button state.
        setModalBottomSheetCloseButtonState(null)
    }
}
