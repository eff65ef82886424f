package com.vk.core.view.components.topbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.compose.foundation.layout.h
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Shape
import appearance.mapping.pxToDp
import lego.screen.LegoScreenGate
import lego.screen.SheetStateListener
import theme.ThemeColors
import com.vk.core.compose.component.VkTopBarLegacy
import com.vk.core.compose.component.VkTopBarLego
import com.vk.core.compose.component.VkTopBarLegoGradient
import com.vk.core.compose.theme.VkTheme
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.tool.view.contentbrightness.VkContentBrightness
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.view.components.tabs.VkTabs
import kotlin.ranges.coerceAtLeast

open class VkTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ThemedAbstractComposeView(context, attrs, defStyleAttr), SheetStateListener {

    companion object

    sealed interface InitialMode {
        data object Regular : InitialMode
    }

    sealed class MiddleBase : Middle()

    sealed interface TransitionHeaderColor {
        data object Regular : TransitionHeaderColor
        data object Transparent : TransitionHeaderColor
    }

    /**
     * Controls where the middle slot content is horizontally placed.
     */
    enum class MiddleAlignment {
        Start,

        AbsoluteCenter,
    }

    var clipShape: Shape? by mutableStateOf<Shape?>(null)

    private var blurContentView by mutableStateOf<VkBlurContentView?>(value = null)

    private var externalTopInsetPx by mutableIntStateOf(value = 0)

    open var transformFraction: Float by mutableStateOf(value = 0f)

    var afterAlpha: Float by mutableFloatStateOf(value = 1f)

    var middleAlpha: Float by mutableFloatStateOf(value = 1f)

    open var initialMode: InitialMode by mutableStateOf(value = InitialMode.Regular)

    var middle: Middle by mutableStateOf(value = Middle.Empty)

    var middleAlignment: MiddleAlignment by mutableStateOf(value = MiddleAlignment.Start)

    var middleOverlay: MiddleBase? by mutableStateOf(value = null)

    var back: BackButton? by mutableStateOf(value = null)

    var before: BeforeSlot? by mutableStateOf(value = null)

    var after: AfterSlot? by mutableStateOf(value = null)

    var bottomContent: BottomContentSlot? by mutableStateOf(value = null)

    var tabsView: VkTabs? by mutableStateOf(value = null)

    var bottomTitle: Boolean by mutableStateOf(value = false)

    var slotAlpha: Float by mutableFloatStateOf(value = 1f)

    var showBottomDivider: Boolean by mutableStateOf(value = false)

    var gradient: TopBarGradient? by mutableStateOf(value = null)

    private var anchorState: Any? by mutableStateOf(value = null)

    /**
     * Starts as Rect.Zero until a slot reports its bounds.
     */
    var rightMainRect: Rect by mutableStateOf(value = Rect.Zero)

    var rightExtraRect: Rect by mutableStateOf(value = Rect.Zero)

    var rightSecondExtraRect: Rect by mutableStateOf(value = Rect.Zero)

    var rightThirdExtraRect: Rect by mutableStateOf(value = Rect.Zero)

    var titleRect: Rect by mutableStateOf(value = Rect.Zero)

    var leftAvatarRect: Rect by mutableStateOf(value = Rect.Zero)

    var searchRightIconRect: Rect by mutableStateOf(value = Rect.Zero)

    var leftBeforeIconRect: Rect by mutableStateOf(value = Rect.Zero)

    var transitionHeaderColor: TransitionHeaderColor by mutableStateOf(value = TransitionHeaderColor.Regular)

    var allowMiddleTouchPassthrough: Boolean by mutableStateOf(value = false)

    var transparentBackground: Boolean by mutableStateOf(value = false)

    var style: VkTopBarStyle?
        get() = styleState
        set(value) {
            val old = styleState?.appearance
            val new = value?.appearance
            // Brightness is only reconsidered when the appearance actually changes, so setting a
            // style with the same appearance keeps any stored dynamicBrightness.
            if (old != new) {
                // The dynamic brightness survives only a switch between two dynamic appearances
                if (old !is Appearance.Dynamic || new !is Appearance.Dynamic) {
                    // Dropped when either side is not dynamic, so a later recomposition does not
                    // apply a brightness from an earlier dynamic appearance to an unrelated one.
                    dynamicBrightness = null
                }
            }

            // The new value is stored only after the brightness check, which reads the old
            // appearance from styleState.
            styleState = value

            // Runs on every assignment, including one with an equal style.
            onStyleChanged()
        }

    fun applyContentBrightness(brightness: VkContentBrightness) {
        // Stored before the style is reassigned. The setter below may clear it again if the
        // resolved appearance is not dynamic while the previous one was, or the other way round.
        dynamicBrightness = brightness
        // Theme colors are initialised first so that the dark-theme lookup that follows can
        // answer.
        ThemeColors.ensureInitialized()
        // A null answer counts as light, so only an explicit true selects the dark resolution.
        val isDarkTheme = ThemeColors.isDarkTheme(context) == true

        // This goes through the style setter, so onStyleChanged runs and the brightness rule above
        // applies.
        style = resolveStyle(style, brightness, isDarkTheme)
    }

    // Aliases for the right slot rects
    fun setRightSlot1Rect(rect: Rect) {
        rightMainRect = rect
    }

    fun setRightSlot2Rect(rect: Rect) {
        rightExtraRect = rect
    }

    fun setRightSlot3Rect(rect: Rect) {
        rightSecondExtraRect = rect
    }

    fun setRightSlot4Rect(rect: Rect) {
        rightThirdExtraRect = rect
    }

    fun setOnToolbarSlotListener(action: (Action) -> Unit) {
        onToolbarEvent = action
    }

    override fun setExternalTopInset(topInset: Int) {
        // Negative insets become zero, for example -12 gives 0, so the inset never shrinks the
        // layout.
        externalTopInsetPx = topInset.coerceAtLeast(0)
    }

    @Composable
    override fun ThemedContent() {
        // There are three render paths. A visible lego screen with a resolved style uses
        // VkTopBarLego. A visible lego screen without one uses the gradient variant. Anything else
        // uses the legacy bar.
        if (LegoScreenGate.isLegoVisible(context)) {
            val gradientFill = gradient as? TopBarGradient.GradientFill

            // Compose resolves darkness from the current theme colors rather than from
            // ThemeColors, so the result follows the composition's theme.
            val resolvedStyle = resolveStyle(style, dynamicBrightness, !VkTheme.colors.isLight)

            val blurConfig = materialConfig(resolvedStyle, gradientFill)

            // SideEffect runs only after a successful composition, so the blur material is never
            // updated from a frame that was discarded.
            SideEffect { updateBlurMaterial(resolvedStyle, gradientFill, blurConfig) }

            // Blur source: the view's own one for a blurred style, else the gradient's one
            val resolvedBlurContentView = when {
                // A resolved style takes priority even when a gradient is also set. If that style
                // does not blur, no blur source is used at all, and the gradient's source is not
                // used as a fallback.
                resolvedStyle != null -> blurContentView.takeIf { resolvedStyle.usesBlur() }
                gradientFill != null -> gradientFill.blurContentView?.takeIf {
                    // A gradient's blur source is dropped in the no-blur initial mode.
                    initialMode != TopBarNoBlurAppearance
                }

                else -> null
            }

            if (resolvedStyle != null) {
                val modifier = rootModifier()
                val topBarMiddle = middleContent(resolvedBlurContentView)
                val topBarStyle = resolvedStyle.toTopBarStyle()
                val alignment = middleAlignment.toTopBarAlignment()
                // Each alpha and fraction is handed over as State, so only the code that reads it
                // recomposes when it changes. The remember has no key because the lambda reads the
                // current property value on every evaluation.
                val transformFractionState = remember { derivedStateOf { transformFraction } }
                val middleAlphaState = remember { derivedStateOf { middleAlpha } }
                val afterAlphaState = remember { derivedStateOf { afterAlpha } }
                val topBarBack = backContent()
                val topBarBefore = beforeContent()
                val topBarSecondaryBefore = secondaryBeforeContent()
                val topBarAfter = afterContent()
                val topBarBottom = bottomSlotContent(resolvedBlurContentView)
                val topBarContent = extraContent(resolvedStyle)

                VkTopBarLego(
                    topBarMiddle,
                    topBarStyle,
                    modifier,
                    topBarBack,
                    topBarBefore,
                    topBarSecondaryBefore,
                    topBarAfter,
                    topBarBottom,
                    shouldHideBottomContentSeparator(),
                    transformFractionState,
                    statusBarHeight = pxToDp(materialStatusBarHeight),
                    transparentBackground = transparentBackground,
                    slotAlpha = slotAlpha,
                    afterAlpha = afterAlphaState,
                    content = topBarContent,
                    middleAlignment = alignment,
                    middleAlpha = middleAlphaState,
                )
            } else {
                val modifier = rootModifier()
                val topBarMiddle = middleContent(resolvedBlurContentView)
                val alignment = middleAlignment.toTopBarAlignment()
                val transformFractionState = remember { derivedStateOf { transformFraction } }
                val middleAlphaState = remember { derivedStateOf { middleAlpha } }
                val afterAlphaState = remember { derivedStateOf { afterAlpha } }
                val topBarBack = backContent()
                val topBarBefore = beforeContent()
                val topBarSecondaryBefore = secondaryBeforeContent()
                val topBarAfter = afterContent()
                val topBarBottom = bottomSlotContent(resolvedBlurContentView)
                val topBarContent = extraContent()
                // Evaluated here so the value is read in this composition before it is passed
                // positionally.
                val hideBottomContentSeparator = shouldHideBottomContentSeparator()

                VkTopBarLegoGradient(
                    topBarMiddle,
                    modifier,
                    legoMode(),
                    topBarBack,
                    topBarBefore,
                    topBarSecondaryBefore,
                    topBarAfter,
                    topBarBottom,
                    hideBottomContentSeparator,
                    transformFractionState,
                    backgroundGradient(gradient),
                    transparentBackground,
                    slotAlpha,
                    afterAlphaState,
                    topBarContent,
                    alignment,
                    middleAlphaState,
                )
            }
        } else {
            // The legacy path never shows the blur material, so it is reset after each committed
            // composition in this branch.
            SideEffect { resetBlurMaterial() }

            val baseModifier = Modifier.h()
            // Without a clipShape the modifier is used unclipped.
            val modifier = clipShape?.let { baseModifier.then(Modifier.clip(it)) } ?: baseModifier
            val topBarMiddle = middleContent()
            val showDivider = showBottomDivider
            val transformFractionState = remember { derivedStateOf { transformFraction } }
            val middleAlphaState = remember { derivedStateOf { middleAlpha } }
            val afterAlphaState = remember { derivedStateOf { afterAlpha } }
            val topBarBack = backContent()
            val topBarBefore = beforeContent()
            val topBarSecondaryBefore = secondaryBeforeContent()
            val topBarAfter = afterContent()
            val topBarBottom = bottomSlotContent()
            val topBarContent = extraContent()
            val hideBottomContentSeparator = shouldHideBottomContentSeparator()
            val dividerColor = bottomDividerColor()

            VkTopBarLegacy(
                topBarMiddle,
                modifier,
                initialMode.toLegacyMode(),
                back = topBarBack,
                before = topBarBefore,
                secondaryBefore = topBarSecondaryBefore,
                after = topBarAfter,
                bottomContent = topBarBottom,
                hideBottomContentSeparator = hideBottomContentSeparator,
                showBottomDivider = showDivider,
                bottomDividerColor = dividerColor,
                transformFraction = transformFractionState,
                gradient = backgroundGradient(gradient),
                slotAlpha = slotAlpha,
                afterAlpha = afterAlphaState,
                content = topBarContent,
                middleAlpha = middleAlphaState,
            )
        }
    }

    /**
     * Returning true for the blur material means that when it invalidates itself, this view
     * redraws. Any other drawable falls back to the default check.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        if (who === blurMaterial) return true
        return super.verifyDrawable(who)
    }

}
