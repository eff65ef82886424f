/*
 * Renders a configurable top bar as an Android view whose content is drawn by Compose. Callers set
 * slot models (back, before, middle, overlay, after, bottom content, tabs) and a style through
 * setters, and each is stored in snapshot state so that renderContent recomposes. renderContent
 * maps those view-level models to the TopBar compose models and picks one of three composables:
 * VkTopBarLego when the Lego gate is open and a style is set, VkTopBarLegoGradient when the gate
 * is open without a style, and VkTopBarLegacy otherwise. Alongside the composables, a VkMaterial
 * blur drawable is configured from the resolved style after each composition and drawn behind the
 * children in dispatchDraw. A dynamic-background style subscribes to the brightness of the blur
 * source view and flips its inverse flag to match, while sheet slide callbacks drive the close
 * button and built slots report their bounds to a toolbar listener.
 */
package com.vk.core.view.components.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.viewinterop.AndroidView
import appearance.mapping.asString
import appearance.mapping.asStringOrEmpty
import appearance.mapping.toBadgeAppearance
import appearance.mapping.toContentBadgeAppearance
import appearance.mapping.toContentBadgeMode
import appearance.mapping.toContentBadgeSize
import appearance.mapping.toCounterAppearance
import com.vk.core.compose.component.topbar.TopBar
import com.vk.core.compose.component.topbar.TopMarker
import com.vk.core.compose.theme.VkTheme
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.tool.view.vkblur.BlurSource
import com.vk.core.view.components.badge.VkBadge
import com.vk.core.view.components.tabs.VkTabs
import com.vk.core.view.model.toPainter
import com.vk.design.tiers.DesignBlurSurface
import content.shadow.ContentShadows
import lego.screen.SheetStateListener
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextStyle
import com.vk.core.compose.component.search.SearchRight
import com.vk.core.compose.component.topbar.IconShape
import com.vk.core.compose.component.topbar.ContentShadow as TopBarBackground
import com.vk.core.compose.component.topbar.TopBarMode
import com.vk.core.compose.component.topbar.TopBarLegoMode
import com.vk.core.compose.component.topbar.TopBarMiddleAlignment
import com.vk.core.compose.component.topbar.rememberDrawablePath
import com.vk.core.compose.component.topbar.rememberTopBarIconShadow
import com.vk.core.tool.view.contentbrightness.VkContentBrightness
import com.vk.core.tool.view.contentbrightness.VkContentBrightnessUpdateMode
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.view.model.DrawableResource
import com.vk.core.view.model.DrawableSources
import com.vk.core.view.model.IconModel
import icons.IconResources
import lego.screen.LegoScreenGate
import androidx.compose.runtime.mutableIntStateOf
import com.vk.core.compose.component.topbar.TopBarBack as TopBarBackButton
import com.vk.core.compose.component.topbar.TopBarStyle
import com.vk.core.tool.view.contentbrightness.ContentBrightnessSubscription as BrightnessSubscription
import com.vk.core.view.model.ResourceImage
import com.vk.core.view.model.toComposeModel
import avatar.toComposeBadges
import avatar.toComposeBorder
import avatar.toComposeContent
import avatar.toComposeStatus
import appearance.mapping.asString as resolveContentDescription
import appearance.mapping.asStringOrEmpty as resolveText
import appearance.mapping.toCounterMode
import com.vk.core.view.components.topbar.Icons
import java.util.concurrent.Executor
import com.vk.core.view.components.layout.VkCoordinatorLayout
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Dp
import androidx.core.view.isVisible
import app.compose.defaults.TopBarDefaults
import appearance.mapping.pxToDp
import com.vk.core.compose.component.topbar.Bottom
import com.vk.core.compose.component.topbar.Gradient
import com.vk.core.tool.view.contentbrightness.bindContentBrightness
import com.vk.core.tool.view.contentbrightness.ContentBrightnessSubscription
import com.vk.core.view.model.rememberIconPainter
import icons.IconDrawables
import imagemapping.toImageBorder
import imagemapping.toImageContent
import android.graphics.Canvas
import android.view.MotionEvent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import com.vk.core.compose.component.topbar.TopBar.Middle as TopBarMiddleContent
import kotlin.math.roundToInt
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import theme.ThemeColors
import com.vk.core.compose.component.VkTopBarLegacy
import com.vk.core.compose.component.VkTopBarLego
import com.vk.core.compose.component.VkTopBarLegoGradient
import kotlin.ranges.coerceAtLeast
import android.view.View
import com.vk.core.text.TextSource
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.view.model.IconTint
import com.vk.core.view.model.toColor
import com.vk.core.view.model.resolve
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import com.vk.core.compose.component.topbar.MiddleBase as TopBarMiddle
import appearance.color
import imagemapping.badges
import imagemapping.border
import imagemapping.content
import imagemapping.overlay
import com.vk.core.view.interop.components.avatar.InteropAvatar
import androidx.compose.foundation.interaction.MutableInteractionSource
import com.vk.core.compose.component.search.Search.OverlayMode
import androidx.compose.foundation.interaction.Interaction
import textstyle.OverflowMode
import com.vk.core.view.components.badge.VkContentBadge
import com.vk.core.view.components.counter.VkCounter
import app.semantics.SemanticsConfigurationHolder

/**
 * As a SheetStateListener, the bar turns sheet slide progress into the close button's expansion
 * transition. All slot and style fields below are snapshot state, so a setter call from view code
 * is enough to make the Compose content rebuild on the next frame.
 */
open class VkTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemedAbstractComposeView(context, attrs, defStyleAttr), SheetStateListener {

    sealed class TextMiddle : Middle()

    /**
     * Chooses the colour that buildTransitionHeaderColor returns. While no value has been set,
     * getTransitionHeaderColor falls back to Regular.
     */
    public sealed interface TransitionHeaderColor {
        data object Regular : TransitionHeaderColor
        data object Transparent : TransitionHeaderColor
    }

    ////////////
    // STATE
    ////////////
    private var blurMaterial: VkMaterial? by mutableStateOf(null)

    /** Whether the current blur material draws its blur. */
    private val isMaterialBlurEnabled: Boolean
        get() = blurMaterial?.isBlurEnabled == true

    /**
     * Computed once from the initial values, so it is false while blurMaterial is still null;
     * later changes to that state or to isMaterialBlurEnabled are not picked up unless this is set
     * again.
     */
    private var drawBlurMaterial: Boolean by mutableStateOf(
        blurMaterial != null && isMaterialBlurEnabled
    )

    /**
     * The view whose content is blurred behind the bar and whose brightness is sampled for dynamic
     * backgrounds. Only updateBlurContent replaces it, and a replacement drops the current
     * brightness subscription and the last measured brightness.
     */
    private var blurContentView: VkBlurContentView? by mutableStateOf(null)

    private val beforeState = mutableStateOf<TopBar.Before?>(null)
    private val afterState = mutableStateOf<List<TopBar.InlineAfter>?>(null)
    private val afterState2 = mutableStateOf<TopBar.After?>(null)

    private val headerMode = mutableStateOf<TopBar.HeaderMode?>(null)
    private val avatar = mutableStateOf<StatefulAvatar?>(null)
    private val actionLabel = mutableStateOf<StatefulLabel?>(null)

    private val externalTopInset: MutableIntState = mutableIntStateOf(0)
    /**
     * The JvmName on the setter keeps the property setter from clashing on the JVM with the
     * explicit setTransformFraction(Float). The composables receive the value through a
     * derivedStateOf, and dispatchTouchEvent allows passthrough only while it is below 0.1.
     */
    @set:JvmName("assignTransformFraction")
    private var transformFraction by mutableStateOf(0f)
    /**
     * Public and read by the two Lego composables through a remembered derivedStateOf, so writing
     * it from view code updates the after slot's alpha without any setter call.
     */
    var afterAlpha by mutableFloatStateOf(0f)
    /**
     * Like afterAlpha, this is handed to every composable variant as derived state.
     */
    var middleAlpha by mutableFloatStateOf(0f)
    /**
     * Drives the mode passed to the legacy bar through toComposeMode and to the gradient bar
     * through getLegoMode. TopBarNoBlurAppearance also suppresses the gradient's blur source in
     * both renderContent and updateBlurMaterial.
     */
    private var initialMode: InitialMode by mutableStateOf(InitialMode.Regular)

    /**
     * Held in a MutableState so that assigning a new Data.Middle triggers recomposition of the
     * Compose content that reads it.
     */
    // -- regular mode
    @set:JvmName("assignMiddle")
    private var middle: Middle? by mutableStateOf(null)
    /**
     * When this is null, renderContent passes null alignment and the composable uses its own
     * default. Only the two Lego variants receive it, so the legacy bar ignores it.
     */
    private var middleAlignment: MiddleAlignment? by mutableStateOf(null)
    /**
     * dispatchTouchEvent treats both null and Middle.Empty as "no overlay" when it decides whether
     * a touch may pass through. buildMiddleOverlay turns only Empty and Text values into compose
     * content.
     */
    @set:JvmName("assignMiddleOverlay")
    private var middleOverlay: Middle? by mutableStateOf(null)

    /**
     * When this is null, buildBack yields no back slot. Otherwise its click, description, marker
     * and tint are wrapped by buildBack into the back button content.
     */
    private var back: Back? by mutableStateOf(null)
    /**
     * The setter is renamed so it does not collide with the public setBefore(BeforeSlot?) on the
     * JVM. buildLeft reads this field, and dispatchTouchEvent checks it before hit-testing
     * leftBeforeIconRect.
     */
    @set:JvmName("assignBefore")
    private var before: BeforeSlot? by mutableStateOf(null)
    /**
     * Only a Milkshake value is shown in every mode. A LegoContent value is shown only while the
     * Lego gate is open, and buildRight yields nothing for it otherwise. The setter is renamed to
     * avoid clashing with setAfter.
     */
    @set:JvmName("assignAfter")
    var after: Action? by mutableStateOf(null)
    private val doneAction = mutableStateOf<Action?>(null)

    /**
     * Read by buildBottomContent. In non-Lego mode the search variant gets no blur view.
     */
    var bottomContent: MiddleContent? by mutableStateOf(null)

    /**
     * buildTabs(style) shows it only when it is set and its visibility is exactly VISIBLE;
     * INVISIBLE and GONE both hide the tabs row.
     */
    private var tabsView: VkTabs? by mutableStateOf(null)
    private val bottomTitle = mutableStateOf<com.vk.core.view.components.text.VkText?>(null)

    /**
     * Passed to the composables as a plain float, so every write to it recomposes renderContent.
     */
    var slotAlpha by mutableFloatStateOf(0f)
    /**
     * Handed as a State object to the legacy bar only; the Lego variants do not receive it.
     */
    private val showBottomDivider = mutableStateOf(false)
    /**
     * Only a GradientFill has an effect. It supplies backgroundGradient, a blur source view and,
     * when no style is set, the choice of blur config in resolveMaterialConfig.
     */
    private var gradient: TopBarGradient? by mutableStateOf(null)

    private val anchorState = mutableStateOf<AnchorState?>(null)

    /** Avatar state held for the bar; nothing reads it yet. */
    private interface StatefulAvatar

    /** Action label state held for the bar; nothing reads it yet. */
    private interface StatefulLabel

    /** Anchor state held for the bar; nothing reads it yet. */
    private interface AnchorState

    // Each right slot is exposed both by position and by action role.
    private var rightMainRect by mutableStateOf(Rect.Zero)
    /**
     * Together with rightMainRect and rightSecondExtraRect, this is written by the
     * setRightSlotNRect aliases and hit-tested by isInRightSlots.
     */
    private var rightExtraRect by mutableStateOf(Rect.Zero)
    private var rightSecondExtraRect by mutableStateOf(Rect.Zero)
    private var rightThirdExtraRect by mutableStateOf(Rect.Zero)
    private val rightSlotAlpha = mutableStateOf(1f)
    /**
     * Written during composition whenever buildLeft builds an Avatar2 before slot; it keeps its
     * last value when another slot type replaces the avatar.
     */
    var leftAvatarRect by mutableStateOf(Rect.Zero)
        private set
    /**
     * Updated in mapMiddleSearch only when the search has a right action, so it keeps stale bounds
     * after that action is removed.
     */
    var searchRightIconRect by mutableStateOf(Rect.Zero)
        private set
    /**
     * Written by buildLeft for BeforeSlot.Icon only, and used by dispatchTouchEvent to keep
     * touches on the before icon inside this view during passthrough.
     */
    var leftBeforeIconRect by mutableStateOf(Rect.Zero)
        private set
    private val clipShape: Shape? by mutableStateOf(null)

    /**
     * Null means Regular, as getTransitionHeaderColor resolves it.
     */
    private val transitionHeaderColor = mutableStateOf<TransitionHeaderColor?>(null)
    private val allowMiddleTouchPassthrough by mutableStateOf(false)
    /**
     * Handed as a State object to both Lego composables; setTransparentBackground is its only
     * writer here.
     */
    private val transparentBackground = mutableStateOf(false)

    /**
     * Hosts an existing VkTabs view inside Compose. key(tabs) gives each distinct tabs instance
     * its own AndroidView and DisposableEffect, so swapping instances disposes the old host first
     * and removes the old view from its parent.
     */
    @Composable
    private fun buildTabs(tabs: VkTabs, contentShadows: ContentShadows?) {
        key(tabs) {
            DisposableEffect(tabs) {
                // The same tabs view is handed to AndroidView, so it is detached when leaving the composition
                onDispose { (tabs.parent as? ViewGroup)?.removeView(tabs) }
            }
            // The factory hands back the caller's view instance instead of inflating a new one.
            // update runs after creation and again whenever contentShadows changes, so a null
            // value clears shadows that were set earlier.
            AndroidView(
                factory = { tabs },
                update = { it.contentShadows = contentShadows }
            )
        }
    }

    /**
     * Converts a view-level Middle.Text into the remembered compose title, subtitle and leading
     * content. updateTitleRect is true only for the bar's own middle, so the bottom-content title
     * built with false never overwrites titleRect.
     */
    @Composable
    private fun buildTextMiddle(text: Middle.Text, updateTitleRect: Boolean): TopBar.Middle.Text =
        TopBar.Middle.Text.remember(
            title = TopBar.Middle.Text.Title.remember(
                text = text.title.title.asStringOrEmpty(),
                alongWith = when (val alongWith = text.title.along) {
                    is Middle.Text.Title.Trailing.Dropdown -> TopBar.Middle.Text.Title.Along.Dropdown.remember(
                        label = alongWith.description.asString(),
                        icon = resolveTitleDropdownIconShadowPath()
                    )
                    is Middle.Text.Title.Trailing.Icons -> TopBar.Middle.Text.Title.Along.Icon.remember(
                        alongCompanion = mapTextIcon(alongWith.icon1),
                        additional = alongWith.icon2?.let { additional -> mapTextIcon(additional) }
                    )
                    null -> null
                },
                size = when (text.title.size) {
                    Middle.Text.Title.Size.Small -> TopBar.Middle.Text.Title.Size.Small
                    Middle.Text.Title.Size.Medium -> TopBar.Middle.Text.Title.Size.Medium
                },
                onClick = text.title.onClick,
                semantics = text.title.semanticsConfiguration,
                typographyOverride = text.title.typographyOverride
            ).also {
                // Runs on every composition of this function, so titleRect always follows the
                // position object of the most recently remembered title.
                if (updateTitleRect) {
                    titleRect = it.position
                }
            },
            subtitle = text.subtitle?.let {
                // The subtitle's optional icon goes to the athwart parameter through mapTextIcon.
                // A null rank passes null and leaves the rank out.
                TopBar.Middle.Text.Subtitle.remember(
                    text = it.subtitle.asStringOrEmpty(),
                    dotColor = it.dotColor,
                    textColor = it.textColor,
                    athwart = it.icon?.let { athwart -> mapTextIcon(athwart) },
                    semantics = it.semanticsConfiguration,
                    rank = it.rank?.asString(),
                    fontOverride = it.fontOverride
                )
            },
            before = text.before?.buildMiddleTextBefore(),
            semantics = text.semanticsConfiguration
        )

    /**
     * Maps an Accessory to the compose top marker used by the back, before and extra slots. Unlike
     * the inline mapping in buildAfterMain, the Counter branch here does not pass the counter
     * mode.
     */
    @Composable
    private fun buildTopMarker(
        marker: Accessory?
    ): TopMarker? = when (marker) {
        is Accessory.Badge -> TopMarker.BadgeMarker.remember(
            appearance = marker.appearance.toBadgeAppearance(context),
            configuration = marker.semanticsConfiguration
        )
        is Accessory.Counter -> TopMarker.CounterMarker.remember(
            count = marker.count,
            appearance = marker.appearance.toCounterAppearance(),
            configuration = marker.semanticsConfiguration
        )
        is Accessory.ContentBadge -> TopMarker.ContentBadgeMarker.remember(
            size = marker.size.toContentBadgeSize(),
            mode = marker.mode.toContentBadgeMode(),
            appearance = marker.appearance.toContentBadgeAppearance(context),
            icon = marker.icon?.toPainter(),
            iconTint = marker.iconTint?.resolve(),
            text = marker.text,
            trailingIcon = marker.trailingIcon?.toPainter(),
            trailingIconTint = marker.trailingIconTint?.resolve(),
            capsule = marker.capsule,
            configuration = marker.semanticsConfiguration
        )
        null -> null
    }

    /**
     * Transparent gives no background colour and Regular the header palette's, read from VkTheme,
     * so the color follows theme changes on recomposition.
     */
    @Composable
    private fun buildTransitionHeaderColor(): Color = when (getTransitionHeaderColor()) {
        is TransitionHeaderColor.Regular -> VkTheme.colors.header.headerBackground
        is TransitionHeaderColor.Transparent -> Color.Transparent
    }

    /**
     * Used from the legacy branch's SideEffect, so it runs after every legacy composition. It
     * stops dispatchDraw from painting and detaches the blur source but keeps the material
     * instance, so a later switch back to Lego reuses it through getOrCreateBlurMaterial.
     */
    private fun releaseBlurMaterial() {
        drawBlurMaterial = false
        blurMaterial?.clearBlurSource()

        invalidate()
    }

    /**
     * Nulling both fields makes refreshStyle's "already bound" check fail, so its next call binds
     * a fresh subscription. The dispose call happens first so the old callback stops before the
     * references are dropped.
     */
    private fun releaseBrightnessSubscription() {
        dynamicBrightnessSubscription?.dispose()
        dynamicBrightnessSubscription = null
        observedBrightnessContentView = null
    }

    /**
     * initialConfig matters only the first time, when the material is created. After that,
     * updateBlurMaterial keeps it current through targetConfig. setCallback makes the material's
     * invalidations reach this view, which verifyDrawable accepts.
     */
    private fun getOrCreateBlurMaterial(initialConfig: VkMaterial.Config): VkMaterial =
        blurMaterial ?: VkMaterial(this, initialConfig).apply {
            setCallback(this@VkTopBar)
            materialEnabled = true
            blurSurface = DesignBlurSurface.BAR
            blurMaterial = this
        }

    /**
     * A Dropdown accessory carries only its description. An Icon accessory carries a painter and
     * its content description.
     */
    @Composable
    private fun mapCellTitleAlong(
        alongWith: Middle.Cell.Middle.Text.Title.TitleAccessory?
    ): TopBar.Middle.Cell.Middle.Text.Title.Along? = when (alongWith) {
        is Middle.Cell.Middle.Text.Title.TitleAccessory.Dropdown -> TopBar.Middle.Cell.Middle.Text.Title.Along.Dropdown.remember(
            label = alongWith.description.asString()
        )
        is Middle.Cell.Middle.Text.Title.TitleAccessory.Icon -> TopBar.Middle.Cell.Middle.Text.Title.Along.Icon.remember(
            icon = alongWith.icon.toPainter(),
            contentDescription = alongWith.iconDescription.asString()
        )
        null -> null
    }

    private fun mapCellTitleOverflow(
        overflow: Middle.Cell.Middle.Text.Title.Overflow
    ): TopBar.Middle.Cell.Middle.Text.Title.Overflow = when (overflow) {
        Middle.Cell.Middle.Text.Title.Overflow.None -> TopBar.Middle.Cell.Middle.Text.Title.Overflow.None
        Middle.Cell.Middle.Text.Title.Overflow.Fade -> TopBar.Middle.Cell.Middle.Text.Title.Overflow.Fade
    }

    /**
     * The getter returns the stored style as set, not the brightness-resolved copy that
     * renderContent uses. Every assignment ends in refreshStyle, which binds or drops the
     * brightness subscription according to the new appearance.
     */
    var style: VkTopBarStyle?
        get() = styleState
        set(value) {
            val old = styleState?.appearance
            val new = value?.appearance
            // The comparison uses data-class equality. For example, moving from
            // DynamicBackground(inverse=false) to DynamicBackground(inverse=true) keeps the
            // measured brightness, while moving from DynamicBackground to StaticBackground clears
            // it.
            if (old != new) {
                // The dynamic brightness survives only a switch between two dynamic appearances
                if (old !is Background.DynamicBackground || new !is Background.DynamicBackground) {
                    dynamicBrightness = null
                }
            }

            // The new value is stored before refreshStyle runs, because refreshStyle reads it back
            // through style.
            styleState = value

            refreshStyle()
        }

    /**
     * Controls where the middle slot content is horizontally placed.
     */
    enum class MiddleAlignment {
		Start,
		AbsoluteCenter,
    }

    sealed class TextBased : Middle()

    /**
     * Начальный режим отображения [VkTopBar], возвращается [VkTopBar.getInitialMode].
     */
    sealed interface InitialMode {
		/**
		 * Стандартный режим
		 */
        data object Regular : InitialMode
    }

	/**
	 * Тема для [VkTopBar]
	 */
	enum class Theme {
		Auto,
		Light,
		Dark,
    }

    /**
     * Each search field is held in a state remembered against the incoming value. User typing
     * therefore updates text in place, and only a new caller value that differs from the last one
     * resets that field.
     */
    @Composable
    private fun mapMiddleSearch(c: Middle.Search, blurView: VkBlurContentView?): TopBar.Middle.Search {
        // For example, if the caller passes a TextFieldValue equal to its previous one, the typed
        // text survives recomposition. A different value replaces it.
        val text = remember(c.text) { mutableStateOf(c.text) }
        val hint = remember(c.hint) { mutableStateOf(c.hint) }
        val requestFocus = remember(c.requestFocus) { mutableStateOf(c.requestFocus) }
        val voice = remember(c.voice) { mutableStateOf(c.voice) }
        val right = remember(c.right) { mutableStateOf(c.right) }
        val extra = remember(c.extra) { mutableStateOf(c.extra) }

        // Runs on first composition and again whenever a different interaction source arrives.
        // Each run reports the current text to onQueryChange once, through the local helper.
        LaunchedEffect(
            c.interactionSource,
        ) {
            fun onSearchValueChanged(it: TextFieldValue) {
                text.value = it
                c.onQueryChange.invoke(it)
            }

            onSearchValueChanged(text.value)
        }

        // Only the Microphone voice variant produces a trailing voice control; the else branch
        // also covers a null voice.
        val voiceRight = voice.value.let { v ->
            when (v) {
                is Middle.Search.Voice.Microphone -> SearchRight.SearchRightVoice.SearchRightVoiceMicrophone(
                    iconDescription = v.iconDescription,
                    onClick = v.onClick
                )

                else -> null
            }
        }
        // The rect is recorded from the built slot during composition, so it reflects the right
        // action's latest bounds object.
        val rightSlot = right.value?.let { toComposeRight(it) }
        if (rightSlot != null) {
            searchRightIconRect = rightSlot.bounds
        }
        val extraSlot = extra.value?.let { toComposeRight(it) }

        // onValueChange writes the local text state before calling the caller's callback, so the
        // field shows the edit even when the caller does not pass the new value back. The blur
        // view is attached after creation.
        return TopBar.Middle.Search.create(
            hint = hint.value,
            text = text.value,
            onValueChange = { newValue: TextFieldValue ->
                // Update state AND notify callback
                text.value = newValue
                c.onQueryChange(newValue)
            },
            voice = voiceRight,
            right = rightSlot,
            extra = extraSlot,
            onSearchClicked = c.onSearchClicked,
            onSearchImeActionClicked = c.onSearchImeActionClicked,
            onClearIconClicked = c.onClearClicked,
            semanticsConfiguration = c.semanticsConfiguration,
            requestFocus = requestFocus.value,
            onFocus = c.onFocus,
            overlayMode = c.overlayMode
        ).also { it.setBlurView(blurView) }
    }

    /**
     * Only a DrawableSources icon yields a shadow path, because resolveIconShadowPath returns null
     * for every other IconModel.
     */
    @Composable
    private fun mapTextIcon(c: Middle.Text.TextIcon): TopBar.Middle.Text.Icon {
        return TopBar.Middle.Text.Icon.create(
            icon = c.icon.toPainter(),
            iconShadowPath = c.icon.resolveIconShadowPath()
        )
    }

    /**
     * Called when the blur source changes, because an inverse computed from the old source's
     * brightness no longer applies. It reassigns through the style setter, so refreshStyle runs
     * with the new source. A style that is already non-inverted is left untouched.
     */
    private fun resetDynamicBackgroundInverse() {
        val style = style
        if (style != null) {
            val appearance = style.appearance as? Background.DynamicBackground
            if (appearance != null && appearance.inverse) {
                this.style = style.copy(appearance = appearance.copy(inverse = false))
            }
        }
    }

    // A dynamic background is inverted when the content brightness does not match the theme.
    private fun resolveStyleForBrightness(
        style: VkTopBarStyle?,
        brightness: VkContentBrightness?,
        isDarkTheme: Boolean,
    ): VkTopBarStyle? {
        if (style == null) {
            return null
        }
        val appearance = style.appearance as? Background.DynamicBackground
        if (appearance != null && brightness != null) {
            // Inverse is true when the theme and the content brightness disagree. For example, a
            // dark theme over Dark content gives true != true, which is false, and a dark theme
            // over Light content gives true. The same instance is returned when nothing changes.
            val inverse = isDarkTheme != (brightness == VkContentBrightness.Dark)
            if (appearance.inverse != inverse) {
                return style.copy(appearance = appearance.copy(inverse = inverse))
            }
        }
        return style
    }

    /**
     * Only DrawableResource and DrawableSources expose a resource id; any other model returns null
     * before the shadow is remembered.
     */
    @Composable
    private fun IconModel.resolveIconShadow(): IconShape? {
        val iconResId = when (this) {
            is DrawableResource -> resId
            is DrawableSources -> resId
            else -> return null
        }
        return rememberTopBarIconShadow(resId = iconResId)
    }

    @Composable
    private fun IconModel.resolveIconShadowPath(): Path? {
        return when (this) {
            is DrawableSources -> rememberDrawablePath(resId = resId)
            else -> null
        }
    }

    /**
     * Разрешает финальный Material-конфиг по состоянию стиля и mode.
     */
    @Composable
    private fun resolveMaterialConfig(
        style: VkTopBarStyle?,
        gradientSpec: TopBarGradient.GradientFill?,
    ): VkMaterial.Config? {
        val appearance = style?.appearance
        // Picks the base blur from the appearance. Example: with no style, a GradientFill and
        // Regular mode, it takes the themed config; with no style and no gradient it returns null,
        // and updateBlurMaterial then turns drawing off.
        val fadeConfig = when (appearance) {
            is Background.DynamicBackground -> when (appearance.inverse) {
                false -> resolveThemedTopGradientConfig()
                // For an inverted dynamic background, a dark theme takes fadeBlur and a light
                // theme takes lightBlur.
                true -> if (VkTheme.colors.isDark) TopBarBlurs.fadeBlur else TopBarBlurs.lightBlur
            }
            is Background.StaticBackground -> when (appearance.theme) {
                Theme.Auto -> resolveThemedTopGradientConfig()
                Theme.Light -> TopBarBlurs.lightBlur
                Theme.Dark -> TopBarBlurs.darkBlur
            }
            is Background.StaticOverlayBackground -> TopBarBlurs.fadeBlur
            null -> when {
                gradientSpec == null -> null
                initialMode is InitialMode.Regular -> resolveThemedTopGradientConfig()
                else -> TopBarBlurs.fadeBlur
            }
        }

        // The base config is kept, and only its extension sizes are replaced for the appearance.
        return fadeConfig?.let { buildMaterialConfig(it, appearance) }
    }

    /**
     * Hit-tests a touch point against the three rects set through setRightSlot1Rect to
     * setRightSlot3Rect and against rightSlot4Rect, which buildRight records for the third extra
     * action.
     */
    private fun isInRightSlots(position: Offset): Boolean {
        return rightMainRect.contains(position) || rightExtraRect.contains(position) ||
                rightSecondExtraRect.contains(position) || rightSlot4Rect.contains(position)
    }

    @Composable
    private fun resolveThemedTopGradientConfig(): VkMaterial.Config {
        // The mapping is crossed: a dark theme takes lightBlur and a light theme takes darkBlur.
        return when (VkTheme.colors.isDark) {
            true -> TopBarBlurs.lightBlur
            false -> TopBarBlurs.darkBlur
        }
    }

    private fun Background.toComposeBackground(): TopBarBackground {
        return when (this) {
            is Background.DynamicBackground -> TopBarBackground.Dynamic(inverse)
            is Background.StaticBackground -> TopBarBackground.Static(theme.toComposeTheme())
            is Background.StaticOverlayBackground -> TopBarBackground.StaticOverlay(blur)
        }
    }

    @Composable
    private fun resolveTitleDropdownIconShadowPath(): Path? {
        // The Lego and non-Lego screens use different dropdown drawables, so the shadow path must
        // come from the one actually shown.
        val iconRes = when (LegoScreenGate.isLegoVisible(context)) {
            true -> IconResources.titleDropdownLego
            false -> IconResources.titleDropdown
        }
        // Wrapping the id in DrawableSources is what lets resolveIconShadowPath produce a path,
        // since other IconModel types yield none.
        return DrawableSources(iconRes).resolveIconShadowPath()
    }

    private fun MiddleAlignment.toComposeAlignment(): TopBarMiddleAlignment {
        return when (this) {
            MiddleAlignment.Start -> TopBarMiddleAlignment.Start
            MiddleAlignment.AbsoluteCenter -> TopBarMiddleAlignment.AbsoluteCenter
        }
    }

    private fun InitialMode.toComposeMode(): TopBarMode {
        // The tertiary custom mode is mapped to the same compose mode as the secondary one.
        return when (this) {
            is InitialMode.Regular -> TopBarMode.Regular
            is PrimaryInitialMode -> TopBarMode.Custom.Primary
            is SecondaryInitialMode -> TopBarMode.Custom.Secondary
            is TertiaryInitialMode -> TopBarMode.Custom.Secondary
            // Background and blur variants, not custom colourings.
            is TopBarBackgroundAppearance, is TopBarNoBlurAppearance, is TopBarTransparentAppearance -> TopBarMode.Regular
        }
    }

    public sealed class BaseMiddle : Middle()

    /**
     * Pixel height passed in through updateBlurContent; only the styled Lego bar receives it,
     * converted to dp.
     */
    private var materialStatusBarHeight: Int by mutableStateOf(0)
    /**
     * The last brightness reported by the subscription. It is cleared when the source view or
     * executor changes, or when the style leaves a dynamic appearance, and renderContent
     * re-resolves the style from it on every composition.
     */
    private var dynamicBrightness: VkContentBrightness? by mutableStateOf(null)
    /**
     * Without an executor, refreshStyle does not bind a subscription, even for a dynamic style
     * with a source view.
     */
    private var dynamicBrightnessCalculationExecutor: Executor? by mutableStateOf(null)
    /**
     * The view the current subscription samples. Together with a non-null subscription, it lets
     * refreshStyle skip rebinding to the same view.
     */
    private var observedBrightnessContentView: VkBlurContentView? by mutableStateOf(null)
    private var dynamicBrightnessSubscription: BrightnessSubscription? by mutableStateOf(null)
    /**
     * Backing state for style, so that renderContent and the setter share one snapshot value.
     */
    private var styleState: VkTopBarStyle? by mutableStateOf(null)
    /**
     * Clamped to zero or more by setExternalTopInset and applied as top padding by buildModifier,
     * which only the Lego branches use.
     */
    private var externalTopInsetPx: Int by mutableIntStateOf(0)
    /**
     * Set on each sheet slide and cleared on dismissal; buildCloseButton passes it to the close
     * button as its expansion transition.
     */
    private var modalBottomSheetCloseButtonState: TopBar.After.Main.Close.ExpansionTransition? by mutableStateOf(null)
    /**
     * The listener is invoked from composable builders, so it fires on every composition that
     * rebuilds a slot, not only when bounds change.
     */
    private var onToolbarEvent: ((TopBarSlot) -> Unit)? by mutableStateOf(null)
    private var additionalState: Any? by mutableStateOf(null)

    private fun Theme.toComposeTheme(): TopBar.Theme {
        return when (this) {
            Theme.Auto -> TopBar.Theme.Auto
            Theme.Light -> TopBar.Theme.Light
            Theme.Dark -> TopBar.Theme.Dark
        }
    }

    /**
     * Sources and executors are compared by identity. A change drops the subscription and the
     * measured brightness before the fields are swapped, so that the later refreshStyle sees no
     * stale observed view, and then resets any inverted style. The status bar height and
     * refreshStyle are applied on every call.
     */
    private fun updateBlurContent(
        contentView: VkBlurContentView?,
        statusBarHeight: Int,
        calculationExecutor: Executor?,
    ) {
        if (blurContentView !== contentView ||
            dynamicBrightnessCalculationExecutor !== calculationExecutor
        ) {
            releaseBrightnessSubscription()
            dynamicBrightness = null
            blurContentView = contentView
            dynamicBrightnessCalculationExecutor = calculationExecutor
            resetDynamicBackgroundInverse()
        }
        materialStatusBarHeight = statusBarHeight
        refreshStyle()
    }

    /**
     * The overlay flag can be true only for StaticOverlayBackground with materialOverlayEnabled,
     * because the other two Background kinds are excluded explicitly. For example,
     * StaticBackground with overlay enabled still passes false.
     */
    private fun VkTopBarStyle.toTopBarStyle(): TopBarStyle {
        return TopBarStyle(
            appearance.toComposeBackground(),
            blurEnabled,
            materialOverlayEnabled &&
                appearance !is Background.DynamicBackground &&
                appearance !is Background.StaticBackground,
        )
    }

    @Composable
    private fun toComposeRight(action: Middle.Search.Action): SearchRight {
        // Each search action maps to the matching compose trailing action; only Icon converts its
        // model to a compose painter.
        return when (action) {
            is Middle.Search.Action.Clear -> {
                SearchRight.Clear(
                    onClick = action.onClick,
                )
            }

            is Middle.Search.Action.Filter -> {
                SearchRight.Filter(
                    onClick = action.onClick,
                )
            }

            is Middle.Search.Action.Icon -> {
                SearchRight.Icon(
                    icon = action.icon.toComposeModel(),
                    onClick = action.onClick,
                )
            }
        }
    }

    /** Content of the secondary before slot; this view has no such slot to set. */
    @Composable
    private fun secondaryBeforeContent(): TopBar.Before? = null

    /** Whether the separator above the bottom content is hidden; nothing here asks to hide it. */
    private fun shouldHideBottomContentSeparator(): Boolean = false

    /** Colour of the bar's bottom divider: the theme's primary separator colour. */
    @Composable
    private fun bottomDividerColor(): Color = VkTheme.colors.separator.separatorPrimary

    /** The plain vertical gradient for a gradient fill; no gradient otherwise. */
    @Composable
    private fun backgroundGradient(gradient: TopBarGradient?): Gradient? =
        if (gradient is TopBarGradient.GradientFill) Gradient() else null

    /** [px] pixels in dp at this view's density. */
    private fun pxToDp(px: Int): Dp = (px / resources.displayMetrics.density).dp

    /** These pixels in dp at this view's density. */
    @JvmName("intPxToDp")
    private fun Int.pxToDp(): Dp = pxToDp(this)

    /** The shadow shape of [icon]'s drawable. */
    @Composable
    private fun buildIconShape(icon: IconModel): IconShape? = icon.resolveIconShadow()

    /** The shadow shape of this icon's drawable. */
    @Composable
    @JvmName("iconBuildIconShape")
    private fun IconModel.buildIconShape(): IconShape? = resolveIconShadow()

    /**
     * Converts every Main variant into its compose after-slot button. Done and More use fixed
     * drawables only for their shadow shapes, Close is built by buildCloseButton, and CustomView
     * is wrapped so the caller's view is hosted directly.
     */
    @Composable
    private fun buildAfterMain(buttonSet: Action.Main): TopBar.After.Main {
        return when (buttonSet) {
            is Action.Main.Avatar -> TopBar.After.Main.Avatar(
                buttonSet.avatar.content.toComposeContent(),
                buttonSet.avatar.badges.toComposeBadges(),
                buttonSet.avatar.border.toComposeBorder(),
                buttonSet.avatar.overlay.toComposeStatus(),
                buttonSet.size,
                buttonSet.onClick,
                buttonSet.semanticsConfiguration,
            )

            is Action.Main.Button -> TopBar.After.Main.Button(
                buttonSet.text.resolveText(),
                buttonSet.onClick,
                buttonSet.enabled,
                buttonSet.alpha,
                buttonSet.semanticsConfiguration,
            )

            is Action.Main.Icon -> {
                val painter = buttonSet.icon.toComposeModel()
                val color = buttonSet.iconTint?.toColor()
                val icon = buildIconShape(buttonSet.icon)
                // The marker mapping here mirrors buildTopMarker but additionally passes the
                // counter mode for Counter accessories.
                val topMarker = when (val value = buttonSet.topMarker) {
                    is Accessory.Badge -> TopMarker.BadgeMarker.remember(
                        value.appearance.toBadgeAppearance(context),
                        value.semanticsConfiguration,
                    )

                    is Accessory.Counter -> TopMarker.CounterMarker.remember(
                        value.count,
                        value.appearance.toCounterAppearance(),
                        value.mode.toCounterMode(),
                        value.semanticsConfiguration,
                    )

                    is Accessory.ContentBadge -> {
                        val size = value.size.toContentBadgeSize()
                        val appearance = value.appearance.toContentBadgeAppearance(context)
                        val mode = value.mode.toContentBadgeMode()
                        val iconPainter = value.icon?.toComposeModel()
                        val iconColor = value.iconTint?.toColor()
                        val text = value.text
                        val endIconPainter = value.trailingIcon?.toComposeModel()
                        val endIconColor = value.trailingIconTint?.toColor()
                        TopMarker.ContentBadgeMarker.remember(
                            size,
                            mode,
                            appearance,
                            iconPainter,
                            iconColor,
                            text,
                            endIconPainter,
                            endIconColor,
                            value.capsule,
                            value.semanticsConfiguration,
                        )
                    }

                    null -> null
                }
                // A null description resolves through the aliased asString helper that the other
                // slots use.
                val contentDescription = buttonSet.iconDescription.resolveContentDescription()
                TopBar.After.Main.Icon(
                    painter,
                    contentDescription,
                    icon,
                    buttonSet.onClick,
                    topMarker,
                    color,
                    buttonSet.semanticsConfiguration,
                )
            }

            is Action.Main.ProgressIndicator -> TopBar.After.Main.ProgressIndicator(
                buttonSet.tint,
            )

            is Action.Main.Done -> TopBar.After.Main.Done(
                buildIconShape(ResourceImage(Icons.done)),
                buttonSet.onClick,
                buttonSet.semanticsConfiguration,
            )

            is Action.Main.More -> TopBar.After.Main.More(
                buildIconShape(ResourceImage(Icons.more)),
                buttonSet.onClick,
                buttonSet.semanticsConfiguration,
            )

            is Action.Main.Close -> buildCloseButton(buttonSet)

            is Action.Main.CustomView -> CustomAfterMain(buttonSet)
        }
    }

    /**
     * Runs from a SideEffect after each Lego composition, so drawable and invalidation work stays
     * out of composition itself. It decides whether the material draws, which config it uses and
     * which view it blurs, and it mirrors the source choice in renderContent.
     */
    private fun updateBlurMaterial(
        explicitStyle: VkTopBarStyle?,
        blurGradient: TopBarGradient.GradientFill?,
        config: VkMaterial.Config?,
    ) {
        // An explicit style uses the bar's own source only when its blur is enabled. Without a
        // style, the gradient's source is used unless the initial mode is TopBarNoBlurAppearance.
        // With neither, there is no source.
        val materialContentView = when {
            explicitStyle != null -> {
                blurContentView.takeIf {
                    explicitStyle.blurEnabled
                }
            }
            blurGradient != null -> {
                val gradientSourceView = blurGradient.blurContentView
                if (gradientSourceView == null || initialMode == TopBarNoBlurAppearance) {
                    null
                } else {
                    gradientSourceView
                }
            }
            else -> null
        }

        // Static and dynamic appearances with a material overlay need the material drawn even when
        // no blur source exists.
        val hasDynamicMaterial = explicitStyle?.appearance is Background.DynamicBackground &&
            explicitStyle.materialOverlayEnabled
        val hasStaticMaterial = explicitStyle?.appearance is Background.StaticBackground &&
            explicitStyle.materialOverlayEnabled
        // For example, a StaticBackground style with overlay enabled and blur disabled still
        // draws, using the full config and no source. A null config always turns drawing off.
        drawBlurMaterial = config != null &&
            (materialContentView != null || hasDynamicMaterial || hasStaticMaterial)

        if (drawBlurMaterial && config != null) {
            // Static backgrounds keep the full config; the others drop the overlay parts.
            val materialConfig = when {
                hasStaticMaterial -> config
                hasDynamicMaterial -> config.copy(overlayShader = null)
                else -> {
                    config.copy(
                        overlayShader = null,
                        fallbackOverlayShader = null,
                        extensionSizes = config.extensionSizes?.copy(overlayPx = 0f),
                    )
                }
            }
            // On the first call this creates the material with this config; later calls return the
            // existing instance, whose config is updated below.
            val materialValue = getOrCreateBlurMaterial(
                materialConfig
            )

            // Data-class equality avoids reassigning an equal config on every composition.
            if (materialValue.targetConfig != materialConfig) {
                materialValue.targetConfig = materialConfig
            }

            // A null source is cleared rather than left over from an earlier source, so the
            // material never keeps blurring a detached view.
            if (materialContentView != null) {
                materialValue.setBlurSource(materialContentView)
            } else {
                materialValue.clearBlurSource()
            }

            // Invalidation makes dispatchDraw run again with the new drawing flag, bounds and
            // source.
            invalidate()
        } else {
            // drawBlurMaterial is already false here, so dispatchDraw skips the material; clearing
            // the source releases the link to the blurred view.
            blurMaterial?.clearBlurSource()
            invalidate()
        }
    }

    @Composable
    private fun buildBack(): TopBar.Before? {
        val backConfig = back
        return if (backConfig != null) {
            // The back icon shape follows VkTheme.isLego rather than the Lego screen gate used
            // elsewhere for icons.
            val contentDescription = backConfig.iconDescription.resolveContentDescription()
            val icon = buildIconShape(
                ResourceImage(if (VkTheme.isLego) Icons.backAlternative else Icons.back)
            )
            val color = backConfig.iconTint?.toColor()
            val topMarker = buildTopMarker(backConfig.topMarker)
            TopBarBackButton(
                backConfig.onClick,
                contentDescription,
                icon,
                topMarker,
                color,
                backConfig.semanticsConfiguration,
            ).content
        } else {
            null
        }
    }

    sealed class MiddleVariant : Middle()

    /**
     * Title content is built without touching titleRect. Search receives the blur view only when
     * one is passed, which happens only in the Lego branches. Custom content appears only while
     * its view is visible, and a hidden view yields no bottom content.
     */
    @Composable
    private fun buildBottomContent(blurContentView: VkBlurContentView? = null): Bottom? {
        return when (val bottomContent = bottomContent) {
            is MiddleContent.Title ->
                Bottom.Title(buildTextMiddle(bottomContent.content, false))
            is MiddleContent.Search -> {
                Bottom.Search(
                    content = mapMiddleSearch(bottomContent.content, blurContentView),
                    collapseOnFocus = bottomContent.collapseOnFocus,
                    onBackClicked = bottomContent.onBackClicked
                )
            }
            is MiddleContent.Custom -> {
                // Visibility is read from the View when this composes; View visibility is not
                // snapshot state, so a change takes effect at the next recomposition.
                bottomContent.view.takeIf { it.isVisible }?.let { view ->
                    Bottom.Custom { modifier ->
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

    /**
     * Binds a continuous brightness subscription only when the style has a dynamic background and
     * both a source view and an executor exist. Each missing requirement releases any existing
     * subscription. Calls repeated with the same view keep the current subscription.
     */
    private fun refreshStyle() {
        val style = style

        if (style?.appearance !is Background.DynamicBackground) {
            releaseBrightnessSubscription()
            return
        }

        val contentView = blurContentView
        if (contentView == null) {
            releaseBrightnessSubscription()
            return
        }

        val brCalcExecutor = dynamicBrightnessCalculationExecutor
        if (brCalcExecutor == null) {
            releaseBrightnessSubscription()
            return
        }

        // An executor change needs no check here, because updateBlurContent already released the
        // subscription when the executor changed.
        if (contentView === observedBrightnessContentView && dynamicBrightnessSubscription != null) {
            return
        }

        releaseBrightnessSubscription()
        observedBrightnessContentView = contentView
        // Each brightness result goes to applyContentBrightness, which reassigns style. That runs
        // refreshStyle again, which returns early because this view is already observed.
        dynamicBrightnessSubscription = (
            contentView.bindContentBrightness(
                targetView = this,
                calculationExecutor = brCalcExecutor,
                updateMode = VkContentBrightnessUpdateMode.Continuous,
                onActiveChanged = {},
                onBrightnessChanged = { result ->
                    applyContentBrightness(result.brightness)
                }
            )
        )
    }

    /**
     * Extension sizes in dp times density, for example: Dynamic gives 32 and 32; Static gives
     * 52+8=60 and 60+8=68; StaticOverlay gives 52 and 60; no appearance gives 52 and 52. At
     * density 3, a Static appearance gets blurPx 180 and overlayPx 204.
     */
    private fun buildMaterialConfig(material: VkMaterial.Config, appearance: Background?): VkMaterial.Config {
        val density = resources.displayMetrics.density
        val isDynamic = appearance is Background.DynamicBackground
        val topExtWidth = if (isDynamic) 32f else 52f
        val topOpacity = if (appearance is Background.StaticBackground) 8f else 0f
        val bottomExtWidth = if (isDynamic) topExtWidth else if (appearance != null) 60f else 52f

        return material.copy(
            extensionSizes = VkMaterial.Config.BlurOverlayExtensionSizes(
                edge = VkMaterial.Config.EffectEdge.Top,
                blurPx = (topExtWidth + topOpacity) * density,
                overlayPx = (bottomExtWidth + topOpacity) * density
            )
        )
    }

    @Composable
    private fun buildCloseButton(closeButton: Action.Main.Close): TopBar.After.Main {
        // The close icon follows the Lego screen gate, matching the dropdown icon choice, and is
        // used only for its shadow shape.
        val icon = if (LegoScreenGate.isLegoVisible(context)) {
            IconResources.legoCloseIcon
        } else {
            IconResources.closeIcon
        }

        // A null sheet state gives the close button no expansion transition, as after onDismissed.
        return TopBar.After.Main.Close(
            iconShape = buildIconShape(DrawableSources(icon)),
            onClick = closeButton.onClick,
            configuration = closeButton.semanticsConfiguration,
            expansionTransition = modalBottomSheetCloseButtonState
        )
    }

    @Composable
    private fun buildExtra(action: Action.Extra?): TopBar.After.Extra? {
        // A missing extra action builds nothing, and a custom view action is hosted through
        // CustomAfterExtra.
        return when (action) {
            is Action.Extra.IconAction -> TopBar.After.Extra.Icon(
                icon = action.icon.toPainter(),
                iconShape = buildIconShape(action.icon),
                topMarker = buildTopMarker(action.topMarker),
                iconDescription = action.iconDescription.asString(),
                tint = action.iconTint?.resolve(),
                onClick = action.onClick,
                configuration = action.semanticsConfiguration,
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
        // Without a window source to blur there is no gradient.
        BlurSource.fromWindow(overlap.contentView ?: this)?.let { blurSource ->
            Gradient.blur(
                statusBarHeight = pxToDp(overlap.statusBarHeight),
                blurSource = blurSource,
                overlayBottomExtension = overlap.overlayBottomExtension?.let { pxToDp(it) },
            )
        }
    } else if (overlap is Overlap.Vertical) {
        // For example, at density 3 a statusBarHeight of 72 px becomes 24 dp. A missing overlap
        // height falls back to TopBarDefaults.iconSpacing, and a missing below extension falls
        // back to 0 dp.
        Gradient(
            statusBarHeight = pxToDp(overlap.statusBarHeight),
            overlapHeight = overlap.topBarOverlapHeight?.let { pxToDp(it) }
                ?: TopBarDefaults.iconSpacing,
            belowExtension = overlap.belowExtension?.let { pxToDp(it) } ?: 0.dp,
        )
    } else {
        null
    }

    private fun getLegoMode(): TopBarLegoMode {
        // Transparent and background appearances both map to the overlay mode, and the custom
        // colour modes fall back to the regular mode.
        return when (initialMode) {
            is InitialMode.Regular -> TopBarLegoMode.Regular
            is TopBarTransparentAppearance -> TopBarLegoMode.Overlay
            is TopBarBackgroundAppearance -> TopBarLegoMode.Overlay
            is TopBarNoBlurAppearance -> TopBarLegoMode.NoBlur
            // Custom colourings of the regular bar.
            is PrimaryInitialMode, is SecondaryInitialMode, is TertiaryInitialMode -> TopBarLegoMode.Regular
        }
    }

    // Bounds of the lego after-slot items, reported to toolbar event listeners.
    private val mainSlotRect: MutableState<Rect?> = mutableStateOf(null)
    private val extraSlotRect: MutableState<Rect?> = mutableStateOf(null)
    private val secondExtraSlotRect: MutableState<Rect?> = mutableStateOf(null)
    private val fourthSlotRect: MutableState<Rect?> = mutableStateOf(null)

    /**
     * Common superclass for middle content.
     */
    /** Common parent of [Middle.Empty] and [Middle.Text]. */
    sealed class MiddleBase : Middle()

    /**
     * Converts the before slot into compose content. Only the Icon branch records its bounds and
     * reports a Before event, while Avatar2 records leftAvatarRect without an event. The other
     * branches report nothing.
     */
    @Composable
    private fun buildLeft(): TopBar.Before? {
        val before = before
        return when(before) {
            null -> null
            is BeforeSlot.Icon -> {
                TopBar.Before.Icon.create(
                    icon = rememberIconPainter(before.icon),
                    shape = before.icon.buildIconShape(),
                    topMarker = buildTopMarker(before.topMarker),
                    contentDescription = before.iconDescription.asString(),
                    tint = before.iconTint?.toColor(),
                    onClick = before.onClick,
                    semanticsConfiguration = before.semanticsConfiguration
                ).also {
                    // The rect is stored before the listener runs, so a listener that reads
                    // leftBeforeIconRect sees the new bounds.
                    leftBeforeIconRect = it.bounds
                    onToolbarEvent?.invoke(TopBarSlot.OuterSlot.Before(it.bounds))
                }
            }
            is BeforeSlot.LegoIcon -> {
                // The Lego icon's shadow comes from its icon type, and the Icon type yields none.
                TopBar.Before.LegoIcon.invoke(
                    iconType = before.iconType,
                    iconShape = before.iconType.buildLegoIconShadow(),
                    iconDescription = before.iconDescription.asString(),
                    topMarker = buildTopMarker(before.topMarker),
                    onClick = before.onClick,
                    semanticsConfiguration = before.semanticsConfiguration
                )
            }
            is BeforeSlot.Avatar2 -> {
                TopBar.Before.Avatar2.create(
                    main = before.avatar.content.toImageContent(),
                    // The avatar has no fallback contents and no top-trailing slot.
                    fallback = emptyList(),
                    midContainer = before.avatar.border.toImageBorder(),
                    topTrading = null,
                    size = before.size,
                    onClick = before.onClick,
                    onLongClick = before.onLongClick,
                    semanticsConfiguration = before.semanticsConfiguration
                ).also {
                    leftAvatarRect = it.bounds
                }
            }
            is BeforeSlot.Camera2 -> {
                TopBar.Before.Camera2.create(
                    iconDescription = before.iconDescription.asString(),
                    iconTint = before.iconTint?.toColor(),
                    onClick = before.onClick,
                    semanticsConfiguration = before.semanticsConfiguration
                )
            }
            is BeforeSlot.Cancel -> {
                TopBar.Before.Cancel.create(
                    iconDescription = before.iconDescription.asString(),
                    iconTint = before.iconTint?.toColor(),
                    onClick = before.onClick,
                    semanticsConfiguration = before.semanticsConfiguration
                )
            }
            is BeforeSlot.Button2 -> {
                TopBar.Before.Button.create(
                    text = before.text.asStringOrEmpty(),
                    onClick = before.onClick,
                    enabled = before.enabled,
                    alpha = before.alpha,
                    semanticsConfiguration = before.semanticsConfiguration
                )
            }
            is BeforeSlot.BeforeContent -> {
                // The caller's view is hosted as-is; CustomBefore does not detach it from a
                // previous parent.
                CustomBefore(before)
            }
        }
    }

    /**
     * Converts the bar's middle into compose content, passing the blur view through only to
     * search. Only the text branch updates titleRect.
     */
    @Composable
    private fun buildMiddle(blurContentView: VkBlurContentView? = null): TopBar.Middle? {
        val middle = middle
        return when(middle) {
            null -> null
            is Middle.Text -> {
                // The bar's own text middle publishes its title position.
                buildTextMiddle(middle, updateTitleRect = true)
            }
            is Middle.Cell -> {
                // Avatar is the only left content, so the left element of a cell is always an
                // avatar.
                val leftAvatar = when (val left = middle.left) {
                    is Middle.Cell.LeftContent.Avatar -> {
                        TopBar.Middle.Cell.Left.Avatar2.invoke(
                            main = left.avatar.content.toImageContent(),
                            // The avatar has no fallback contents and no top-trailing slot.
                            fallback = emptyList(),
                            midTrading = left.avatar.border.toImageBorder(),
                            topTradingModel = null,
                            onClick = left.onClick,
                            semanticsConfiguration = left.semanticsConfiguration
                        )
                    }
                }

                val middleContent = when (val content = middle.middle) {
                    is Middle.Cell.Middle.Text -> {
                        // Both title accessories go through mapCellTitleAlong, and a missing
                        // second accessory yields null.
                        TopBar.Middle.Cell.Middle.Text(
                            title = TopBar.Middle.Cell.Middle.Text.Title(
                                title = content.title.title.asStringOrEmpty(),
                                overflow = mapCellTitleOverflow(content.title.overflow),
                                onClick = content.title.onClick,
                                along = mapCellTitleAlong(content.title.along),
                                alongSecond = mapCellTitleAlong(content.title.alongSecond),
                                semanticsConfiguration = content.title.semanticsConfiguration
                            ),
                            subtitle = content.subtitle?.let { subtitle ->
                                TopBar.Middle.Cell.Middle.Text.Subtitle.remember(
                                    text = subtitle.subtitle.asStringOrEmpty(),
                                    semanticsConfiguration = subtitle.semanticsConfiguration
                                )
                            },
                            semanticsConfiguration = content.semanticsConfiguration
                        )
                    }
                }

                TopBar.Middle.Cell(
                    left = leftAvatar,
                    middle = middleContent
                )
            }
            is Middle.Empty -> TopBar.Middle.Empty

            is Middle.Search -> mapMiddleSearch(middle, blurContentView)
            is Middle.Custom -> CustomMiddle(middle)
        }
    }

    /**
     * Builds up to four main buttons for the Lego after slot. Each built slot stores its bounds
     * and reports its event, while absent slots leave their previous rect values untouched.
     */
    @Composable
    private fun buildLegoAfter(legoAfter: Action.LegoContent): TopBar.After {
        return TopBar.After(
            buildAfterMain(legoAfter.main).also {
                mainSlotRect.value = it.bounds
                onToolbarEvent?.invoke(TopBarSlot.InnerSlot.Main(it.bounds))
            },
            legoAfter.slot2?.let { extra ->  buildAfterMain(extra).also {
                extraSlotRect.value = it.bounds
                onToolbarEvent?.invoke(TopBarSlot.InnerSlot.Extra(it.bounds))
            } },
            legoAfter.slot3?.let { extra ->  buildAfterMain(extra).also {
                secondExtraSlotRect.value = it.bounds
                onToolbarEvent?.invoke(TopBarSlot.InnerSlot.SecondExtra(it.bounds))
            } },
            legoAfter.slot4?.let { extra ->  buildAfterMain(extra).also {
                fourthSlotRect.value = it.bounds
                onToolbarEvent?.invoke(TopBarSlot.InnerSlot.Slot4(it.bounds))
            } }
        )
    }

    @Composable
    private fun TopBar.Before.IconType.buildLegoIconShadow(): IconShape? {
        // Only the dropdown, close and chevron types have a fixed drawable to take a shadow from.
        val resId = when (this) {
            TopBar.Before.IconType.Dropdown -> IconDrawables.dropdownIcon
            TopBar.Before.IconType.Close -> IconDrawables.closeIcon
            TopBar.Before.IconType.Chevron -> IconDrawables.chevronIcon
            TopBar.Before.IconType.Icon -> return null
        }
        return rememberTopBarIconShadow(resId = resId)
    }

    sealed class OverlayMiddle : Middle()

    /**
     * Builds the middle shown over the bar from middleOverlay. The leading content of a text
     * overlay is kept only under the Lego theme, and titles may be multiline here, unlike the
     * regular text middle.
     */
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
                            contentDescription = trailing.description.asString(),
                            path = resolveTitleDropdownIconShadowPath()
                        )

                        is Middle.Text.Title.Trailing.Icons -> TopBar.Middle.Text.Title.Along.Icons.Companion.create(
                            icon1 = mapTextIcon(trailing.icon1),
                            icon2 = trailing.icon2?.let { mapTextIcon(it) },
                        )

                        null -> null
                    },
                    onClick = overlay.title.onClick,
                    semanticsConfiguration = overlay.title.semanticsConfiguration,
                    isMultiline = overlay.title.multiline
                ),
                subtitle = overlay.subtitle?.let {
                    TopBar.Middle.Text.Subtitle.Companion.create(
                        subtitle = it.subtitle.asStringOrEmpty(),
                        maxLines = it.maxLines,
                        overflow = it.overflow,
                        icon = it.icon?.let { icon ->
                            mapTextIcon(icon)
                        },
                        semanticsConfiguration = it.semanticsConfiguration
                    )
                },
                before = if (VkTheme.isLego()) {
                    overlay.before?.let {
                        it.buildMiddleTextBefore()
                    }
                } else null,
                semanticsConfiguration = overlay.semanticsConfiguration,
            )

            null -> null
            // Only an empty or a text middle is shown over the bar.
            else -> null
        }
    }

    /**
     * clip comes before padding, so the clip covers the padded area as well. composed makes the
     * padding read externalTopInsetPx inside composition, so inset changes are picked up.
     */
    private fun buildModifier() =
        Modifier
            .fillMaxWidth()
            .let { modifier ->
                clipShape?.let { modifier.then(Modifier.clip(it)) } ?: modifier
            }.composed {
                padding(
                    top = externalTopInsetPx.pxToDp()
                )
            }

    @Composable
    private fun buildRight(): TopBar.After? {
        // A Milkshake set is shown in any mode, with its three extras mapped through buildExtra. A
        // LegoContent set is used only while the Lego gate is open, and any other case yields no
        // after slot.
        return (after as? Action.Milkshake)?.let { set ->
            TopBar.After(
                main = buildAfterMain(set.main).also {
                    // The rect state is written before the listener runs, so rightSlot1Rect
                    // already reflects the reported bounds.
                    rightSlot1RectState.value = it.bounds
                    onToolbarEvent?.invoke(TopBarSlot.InnerSlot.Main(it.bounds))
                },
                extra = buildExtra(set.extra)?.also {
                    rightSlot2RectState.value = it.bounds
                    onToolbarEvent?.invoke(TopBarSlot.InnerSlot.Extra(it.bounds))
                },
                secondExtra = buildExtra(set.secondExtra)?.also {
                    rightSlot3RectState.value = it.bounds
                    onToolbarEvent?.invoke(TopBarSlot.InnerSlot.SecondExtra(it.bounds))
                },
                thirdExtra = buildExtra(set.thirdExtra)?.also {
                    rightSlot4RectState.value = it.bounds
                    onToolbarEvent?.invoke(TopBarSlot.InnerSlot.Slot4(it.bounds))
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
        // The tabs are shown only when their visibility is exactly VISIBLE; otherwise the caller
        // gets null and no tabs row.
        val tabs = tabsView?.takeUnless { it.visibility != VISIBLE } ?: return null
        val onAppearanceBackground = style?.appearance as? VkTopBar.Background.DynamicBackground
        // Shadows are added for a dynamic background on a light theme, or for an inverted one on
        // any theme. For example, a dark theme with inverse=false gets no shadows.
        val isDynamicBackground = onAppearanceBackground != null
                && (!VkTheme.colors.isDark || onAppearanceBackground.inverse)
        val density = tabs.resources.displayMetrics.density
        // The shadows are rebuilt only when the dynamic flag or the density changes, not on every
        // composition.
        val tabShadow = remember(isDynamicBackground, density) {
            if (isDynamicBackground) TopBarBlurs.createShadows(density) else null
        }
        return { buildTabs(tabs, tabShadow) }
    }

    var isHeaderCollapsed by mutableStateOf(false)
    /**
     * Written by buildRight for the Milkshake slots and exposed read-only through rightSlot1Rect
     * to rightSlot4Rect.
     */
    private val rightSlot1RectState: MutableState<Rect> = mutableStateOf(Rect.Zero)
    private val rightSlot2RectState: MutableState<Rect> = mutableStateOf(Rect.Zero)
    private val rightSlot3RectState: MutableState<Rect> = mutableStateOf(Rect.Zero)
    private val rightSlot4RectState: MutableState<Rect> = mutableStateOf(Rect.Zero)

    val rightSlot1Rect: Rect get() = rightSlot1RectState.value
    val rightSlot2Rect: Rect get() = rightSlot2RectState.value
    val rightSlot3Rect: Rect get() = rightSlot3RectState.value
    val rightSlot4Rect: Rect get() = rightSlot4RectState.value

    /**
     * Written by buildTextMiddle for the bar's own text middle only.
     */
    var titleRect by mutableStateOf(Rect.Zero)
        private set
    /**
     * The material is painted before the children so it sits behind the bar content. Its bounds
     * reach below the view by the largest extension; for example, a height of 168 with a maxPx of
     * 60.4 gives a bottom edge of 228.
     */
    override fun dispatchDraw(canvas: Canvas) {
        blurMaterial?.let {
            if (drawBlurMaterial) {
                it.setBounds(0, 0, width, height + (it.targetConfig.extensionSizes?.maxPx ?: 0f).roundToInt())
                it.draw(canvas)
            }
        }

        super.dispatchDraw(canvas)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Passthrough applies only to ACTION_DOWN, only with no overlay middle and only while the
        // transform fraction is below 0.1. Returning false rejects the gesture, so the parent can
        // hand it to views underneath.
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
                // Touches on the before icon or on a right slot are kept and handled normally;
                // every other down event is rejected.
                before != null && leftBeforeIconRect.contains(touchPoint) -> return super.dispatchTouchEvent(ev)
                after != null && isInRightSlots(touchPoint) -> return super.dispatchTouchEvent(ev)
                else -> return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Keeps any executor set before, or else takes the shared one from VkCoordinatorLayout. The
     * executor becomes null when there is no content view, which makes refreshStyle release the
     * subscription.
     */
    fun updateBlurContent(
        contentView: VkBlurContentView?,
        statusBarHeight: Int
    ) {
        updateBlurContent(
            contentView = contentView,
            statusBarHeight = statusBarHeight,
            calculationExecutor = (dynamicBrightnessCalculationExecutor ?: VkCoordinatorLayout.brightnessExecutor).takeIf { contentView != null }
        )
    }

    override fun onSlideOffset(closeButtonProgress: Float, isFullyExpanded: Boolean) {
        // Progress is clamped, so an overshoot such as 1.3 becomes 1 and a negative value becomes
        // 0.
        modalBottomSheetCloseButtonState = (
            TopBar.After.Main.Close.ExpansionTransition(
                closeButtonProgress.coerceIn(0f, 1f),
                isFullyExpanded
            )
        )
    }

    override fun onDismissed() {
        modalBottomSheetCloseButtonState = null
    }

    companion object {
        /** Puts the search text into the shared field state. */
        internal fun setTextFieldValue(state: MutableState<TextFieldValue>, value: TextFieldValue) {
            state.value = value
        }

        /**
         * Builds the compose content shown before the middle text from a core model.
         */
        @Composable
        private fun Middle.Text.Content.buildMiddleTextBefore(): TopBar.Middle.Text.Content {
            return when (this) {
                is Middle.Text.Content.IconContent ->
                    TopBar.Middle.Text.Content.IconContent.create(
                        iconId = icon.toPainter(),
                        tintColor = color(tint) ?: Color.Unspecified,
                        contentDescription = contentDescription.asString(),
                        semanticsConfiguration = semanticsConfiguration
                    )
                is Middle.Text.Content.Avatar ->
                    TopBar.Middle.Text.Content.Avatar2.create(
                        content = avatar.content.content(),
                        badges = avatar.badges.badges(),
                        border = avatar.border.border(),
                        overlay = avatar.overlay.overlay(),
                        semanticsConfiguration = semanticsConfiguration
                    )
            }
        }
    }

    /**
     * ThemeColors is initialised before it is queried, and a null result counts as a light theme.
     * Reassigning style goes through the setter, which keeps dynamicBrightness because the
     * appearance stays dynamic.
     */
    fun applyContentBrightness(brightness: VkContentBrightness) {
        dynamicBrightness = brightness
        ThemeColors.ensureInitialized()
        val isDarkTheme = ThemeColors.isDarkTheme(context) == true

        style = resolveStyleForBrightness(style, brightness, isDarkTheme)
    }

    /** Sets the style, as assigning [style] does. */
    @JvmName("applyStyle")
    fun setStyle(style: VkTopBarStyle?) {
        // The JvmName avoids a clash with the setter that the style property generates on the JVM.
        this.style = style
    }

    /** Sets the before slot; null removes it. */
    fun setBefore(before: BeforeSlot?) {
        this.before = before
    }

    /** Sets the after slot; null removes it. */
    fun setAfter(after: Action?) {
        this.after = after
    }

    /** Sets the middle slot. */
    fun setMiddle(middle: Middle?) {
        this.middle = middle
    }

    /** Sets the middle shown over the bar. */
    fun setMiddleOverlay(middle: Middle?) {
        this.middleOverlay = middle
    }

    /**
     * A null value falls back to Regular.
     */
    private fun getTransitionHeaderColor(): TransitionHeaderColor =
        transitionHeaderColor.value ?: TransitionHeaderColor.Regular

    /** Sets how far the bar is transformed; 1 is the fully transformed state. */
    fun setTransformFraction(fraction: Float) {
        // Writing this state recomposes every reader of the derived transform state.
        transformFraction = fraction
    }

    /** Sets the state the bar content reads as transparentBackground. */
    fun setTransparentBackground(transparent: Boolean) {
        transparentBackground.value = transparent
    }

    /** Sets the state buildTransitionHeaderColor picks the header palette from. */
    fun setTransitionHeaderColor(color: TransitionHeaderColor) {
        transitionHeaderColor.value = color
    }

    // Aliases for the right slot rects
    fun setRightSlot1Rect(rect: Rect) {
        // Slot numbers map to positions: 1 to main, 2 to extra, 3 to second extra and 4 to third
        // extra.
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

    fun setOnToolbarSlotListener(action: (TopBarSlot) -> Unit) {
        // A new listener replaces any earlier one, and slot events start reaching it on the next
        // composition.
        onToolbarEvent = action
    }

    override fun setExternalTopInset(topInset: Int) {
        // A negative inset is clamped to 0, so the top padding is never negative.
        externalTopInsetPx = topInset.coerceAtLeast(0)
    }

    @Composable
    override fun renderContent() {
        if (LegoScreenGate.isLegoVisible(context)) {
            val gradientFill = gradient as? TopBarGradient.GradientFill

            // The brightness-resolved copy is used only for this composition and is not written
            // back to style. The theme's darkness here comes from VkTheme rather than from
            // ThemeColors.
            val resolvedStyle = resolveStyleForBrightness(style, dynamicBrightness, !VkTheme.colors.isLight)

            val blurConfig = resolveMaterialConfig(resolvedStyle, gradientFill)

            // SideEffect runs after the composition commits, so the material is configured with
            // exactly the style and config this frame rendered.
            SideEffect { updateBlurMaterial(resolvedStyle, gradientFill, blurConfig) }

            // Blur source: the view's own one for a blurred style, else the gradient's one
            val resolvedBlurContentView = when {
                resolvedStyle != null -> blurContentView.takeIf { resolvedStyle.blurEnabled }
                gradientFill != null -> gradientFill.blurContentView?.takeIf {
                    initialMode != TopBarNoBlurAppearance
                }

                else -> null
            }

            // A set style selects the styled Lego bar; without a style, the gradient variant is
            // used, with the mode taken from getLegoMode.
            if (resolvedStyle != null) {
                val modifier = buildModifier()
                val topBarMiddle = buildMiddle(resolvedBlurContentView)
                val topBarStyle = resolvedStyle.toTopBarStyle()
                val alignment = middleAlignment?.toComposeAlignment()
                // The remembered derivedStateOf objects keep the same identity across
                // compositions, so the composables read the latest property values through them.
                val transformFractionState = remember { derivedStateOf { transformFraction } }
                val middleAlphaState = remember { derivedStateOf { middleAlpha } }
                val afterAlphaState = remember { derivedStateOf { afterAlpha } }
                val topBarBack = buildBack()
                val topBarBefore = buildLeft()
                val topBarSecondaryBefore = secondaryBeforeContent()
                val topBarAfter = buildRight()
                val topBarBottom = buildBottomContent(resolvedBlurContentView)
                // Only the styled variant passes the style into buildTabs, so tab shadows appear
                // only there.
                val topBarContent = buildTabs(resolvedStyle)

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
                val modifier = buildModifier()
                val topBarMiddle = buildMiddle(resolvedBlurContentView)
                val alignment = middleAlignment?.toComposeAlignment()
                val transformFractionState = remember { derivedStateOf { transformFraction } }
                val middleAlphaState = remember { derivedStateOf { middleAlpha } }
                val afterAlphaState = remember { derivedStateOf { afterAlpha } }
                val topBarBack = buildBack()
                val topBarBefore = buildLeft()
                val topBarSecondaryBefore = secondaryBeforeContent()
                val topBarAfter = buildRight()
                val topBarBottom = buildBottomContent(resolvedBlurContentView)
                val topBarContent = buildTabs()
                val hideBottomContentSeparator = shouldHideBottomContentSeparator()

                VkTopBarLegoGradient(
                    topBarMiddle,
                    modifier,
                    getLegoMode(),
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
            // The legacy bar never draws the blur material, so it is released after every legacy
            // composition.
            SideEffect { releaseBlurMaterial() }

            val baseModifier = Modifier.fillMaxWidth()
            val modifier = clipShape?.let { baseModifier.then(Modifier.clip(it)) } ?: baseModifier
            val topBarMiddle = buildMiddle()
            // The State object itself is passed, so the legacy bar reads the current divider flag
            // when it composes.
            val showDivider = showBottomDivider
            val transformFractionState = remember { derivedStateOf { transformFraction } }
            val middleAlphaState = remember { derivedStateOf { middleAlpha } }
            val afterAlphaState = remember { derivedStateOf { afterAlpha } }
            val topBarBack = buildBack()
            val topBarBefore = buildLeft()
            val topBarSecondaryBefore = secondaryBeforeContent()
            val topBarAfter = buildRight()
            val topBarBottom = buildBottomContent()
            val topBarContent = buildTabs()
            val hideBottomContentSeparator = shouldHideBottomContentSeparator()
            val dividerColor = bottomDividerColor()

            VkTopBarLegacy(
                topBarMiddle,
                modifier,
                initialMode.toComposeMode(),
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
     * The blur material is accepted as this view's own drawable, so its invalidate callbacks reach
     * the view.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        if (who === blurMaterial) return true
        return super.verifyDrawable(who)
    }

    private val theme: MutableState<Theme?> = mutableStateOf(null)

    public sealed class BeforeSlot {
        public data class Icon(
            val icon: IconModel,
            val contentDescription: TextSource? = null,
            val onClick: (() -> Unit)? = null,
            val tint: IconTint? = null,
            val topMarker: Accessory? = null,
            val semanticsConfiguration: SemanticsConfiguration? = null,
        ) : BeforeSlot() {
            /**
             * These aliases expose the constructor values under the names buildLeft reads.
             */
            val iconDescription: TextSource? get() = contentDescription
            val iconTint: IconTint? get() = tint
        }

        public data class LegoIcon(
            val iconType: TopBar.Before.IconType,
            val iconDescription: TextSource? = null,
            val onClick: (() -> Unit)? = null,
            val topMarker: Accessory? = null,
            val semanticsConfiguration: SemanticsConfiguration? = null,
        ) : BeforeSlot()

        public data class Camera2(
            val iconDescription: TextSource? = null,
            val iconTint: IconTint? = null,
            val onClick: (() -> Unit)? = null,
            val semanticsConfiguration: SemanticsConfiguration? = null,
        ) : BeforeSlot()

        public data class Cancel(
            val iconDescription: TextSource? = null,
            val iconTint: IconTint? = null,
            val onClick: (() -> Unit)? = null,
            val semanticsConfiguration: SemanticsConfiguration? = null,
        ) : BeforeSlot()

        // A null text renders as an empty label, because buildLeft resolves it with
        // asStringOrEmpty.
        public data class Button2(
            val text: TextSource?,
            val onClick: () -> Unit,
            val enabled: Boolean = true,
            val alpha: Float = 1f,
            val semanticsConfiguration: SemanticsConfiguration? = null,
        ) : BeforeSlot()

        public data class BeforeContent(
            val view: View,
        ) : BeforeSlot()

        public data class Avatar2(
            val avatar: InteropAvatar,
            val size: Dp? = null,
            val onClick: (() -> Unit)? = null,
            val onLongClick: (() -> Unit)? = null,
            val semanticsConfiguration: SemanticsConfiguration? = null,
        ) : BeforeSlot()
    }

    /**
     * DynamicBackground follows content brightness through its inverse flag, StaticBackground
     * fixes a theme, and StaticOverlayBackground is the only kind whose material overlay flag
     * reaches the compose style.
     */
    public sealed interface Background {
        public data class DynamicBackground(val inverse: Boolean = false) : Background

        public data class StaticOverlayBackground(val blur: Boolean = true) : Background

        public data class StaticBackground(val theme: Theme = Theme.Auto) : Background
    }

    /**
     * A back slot requires a click handler; the marker and tint are optional.
     */
    public data class Back(
        val onClick: () -> Unit,
        val iconDescription: TextSource? = null,
        val topMarker: Accessory? = null,
        val iconTint: IconTint? = null,
        val semanticsConfiguration: SemanticsConfiguration? = null,
    )

    /**
     * Milkshake sets work in every mode; LegoContent sets take effect only while the Lego screen
     * gate is open.
     */
    public sealed class Action {
        /** The main after-slot button of this action set. */
        public abstract val main: Main

        /** Extra after-slot actions shown beside the main one. */
        public sealed interface Extra {
            public data class IconAction(
                val icon: IconModel,
                val iconDescription: TextSource? = null,
                val onClick: (() -> Unit)? = null,
                val topMarker: Accessory? = null,
                val iconTint: IconTint? = null,
                val semanticsConfiguration: SemanticsConfiguration? = null,
            ) : Extra

            public data class CustomViewAction(
                val view: View,
                val tintApplier: ((View, Color) -> Unit)? = null,
                val shadowEnabled: Boolean = false,
            ) : Extra
        }

        /** Builders of the main buttons under the names the callers use. */
        public object Button {
            public fun IconButton(
                icon: IconModel,
                contentDescription: TextSource? = null,
                onClick: (() -> Unit)? = null,
                tint: IconTint? = null,
            ): Main = Main.Icon(icon, contentDescription, onClick, iconTint = tint)
        }

        /** Builders of the main buttons under the names the callers use. */
        public object Button2 {
            public fun IconButton(
                icon: IconModel,
                contentDescription: TextSource? = null,
                onClick: (() -> Unit)? = null,
                iconTint: IconTint? = null,
            ): Main = Main.Icon(icon, contentDescription, onClick, iconTint = iconTint)

            /**
             * The holder's value becomes the close button's semantics configuration; a null holder
             * gives none.
             */
            public fun CloseButton(
                onClick: (() -> Unit)?,
                contentDescription: SemanticsConfigurationHolder? = null,
            ): Main = Main.Close(onClick, contentDescription?.value)
        }

        /** Wraps a main button into an action set. */
        public object ContentFactory {
            /**
             * of wraps the button as a Milkshake set, and createLego wraps it as LegoContent with
             * empty extra slots.
             */
            public fun of(main: Main): Action = Milkshake(main)

            public fun createLego(main: Main): Action = LegoContent(main)
        }

        public companion object {
            /**
             * Both builders wrap a main button as a Milkshake set with no extras.
             */
            public fun create(main: Main): Action = Milkshake(main)

            public fun fromMain(main: Main): Action = Milkshake(main)
        }

        /** Up to four main buttons side by side, as the Lego bar shows them. */
        public data class LegoContent(
            override val main: Main,
            val slot2: Main? = null,
            val slot3: Main? = null,
            val slot4: Main? = null,
        ) : Action()

        // A main action with up to three optional extra actions.
        public data class Milkshake(
            override val main: Main,
            val extra: Extra? = null,
            val secondExtra: Extra? = null,
            val thirdExtra: Extra? = null,
        ) : Action()

        public sealed interface Main {
            public data class Avatar(
                val avatar: InteropAvatar,
                val size: Dp? = null,
                val onClick: (() -> Unit)? = null,
                val semanticsConfiguration: SemanticsConfiguration? = null,
            ) : Main

            public data class Button(
                val text: TextSource?,
                val onClick: () -> Unit,
                val enabled: Boolean = true,
                val alpha: Float = 1f,
                val semanticsConfiguration: SemanticsConfiguration? = null,
            ) : Main

            /**
             * The tint is a ready compose Color and is passed to the indicator unchanged.
             */
            public data class ProgressIndicator(
                val tint: Color
            ) : Main

            public data class Icon(
                val icon: IconModel,
                val iconDescription: TextSource? = null,
                val onClick: (() -> Unit)? = null,
                val topMarker: Accessory? = null,
                val iconTint: IconTint? = null,
                val semanticsConfiguration: SemanticsConfiguration? = null,
            ) : Main

            public data class Done(
                val onClick: (() -> Unit)?,
                val semanticsConfiguration: SemanticsConfiguration? = null,
            ) : Main

            public data class More(
                val onClick: (() -> Unit)?,
                val semanticsConfiguration: SemanticsConfiguration? = null,
            ) : Main

            public data class CustomView(
                val view: View,
                val tintApplier: ((View, Color) -> Unit)? = null,
                val shadowEnabled: Boolean = false,
            ) : Main

            public data class Close(
                val onClick: (() -> Unit)?,
                val semanticsConfiguration: SemanticsConfiguration? = null,
            ) : Main
        }
    }

    /**
     * Sealed container for middle content.
     */
    sealed class MiddleContent {
        /** Middle content that renders a title. */
        data class Title(
            val content: Middle.Text
        ) : MiddleContent()

        /** Middle content that renders a search field. */
        data class Search(
            val content: Middle.Search,
            val collapseOnFocus: Boolean = true,
            val onBackClicked: () -> Unit = {}
        ) : MiddleContent()

        /** Middle content that renders a custom view. */
        data class Custom(
            val view: View,
        ) : MiddleContent()
    }

    /**
     * After slot content that hosts a custom view.
     */
    private interface CustomAfter {
        /**
         * Provides the tint color for the after slot.
         */
        @Composable
        fun tintColor(color: State<Float>): Color

        /**
         * Modifier applied on top of the given one when the shadow is enabled.
         */
        fun Modifier.withFrameShadow(): Modifier

        /**
         * Renders the custom view inside an [AndroidView], detaching it from its previous parent
         * and passing the current tint to [tintApplier] on each update.
         */
        @Composable
        fun CustomAfterContent(
            view: View,
            tintApplier: ((View, Color) -> Unit)?,
            fraction: State<Float>,
            shadowEnabled: Boolean,
            modifier: Modifier = Modifier
        ) {
            val tintColor = tintColor(fraction)
            // rememberUpdatedState lets the remembered update lambda read the newest tint without
            // being recreated each time the colour changes.
            val tintColorState = rememberUpdatedState(newValue = tintColor)

            val resolvedModifier = if (shadowEnabled) {
                modifier.then(Modifier.withFrameShadow())
            } else {
                modifier
            }

            // A View can have only one parent, so the factory removes the view from its previous
            // parent before handing it to AndroidView.
            val factory = remember(view) {
                { context: Context ->
                    val parent = view.parent as? ViewGroup
                    parent?.removeView(view)
                    view
                }
            }

            // The lambda is rebuilt only when the applier changes; without an applier, updates do
            // nothing.
            val update: (View) -> Unit = remember(tintApplier, tintColorState) {
                { resolvedView: View ->
                    tintApplier?.invoke(resolvedView, tintColorState.value)
                }
            }

            AndroidView(
                factory = factory,
                modifier = resolvedModifier,
                update = update,
            )
        }
    }

    /**
     * After slot implementation for a custom view shown as an extra action.
     */
    private class CustomAfterExtra(
        private val after: Action.Extra.CustomViewAction
    ) : TopBar.After.Extra(), CustomAfter {
        override fun Modifier.withFrameShadow(): Modifier = frameShadowModifier()

        /**
         * Renders the action content.
         */
        @Composable
        override fun Content(
            modifier: Modifier,
            fraction: State<Float>,
        ) {
            CustomAfterContent(
                view = after.view,
                tintApplier = after.tintApplier,
                fraction = fraction,
                shadowEnabled = after.shadowEnabled,
                modifier = modifier,
            )
        }
    }

    /**
     * After slot implementation for a custom view shown as the main action.
     */
    private class CustomAfterMain(
        private val after: Action.Main.CustomView
    ) : TopBar.After.Main(), CustomAfter {
        override fun Modifier.withFrameShadow(): Modifier = frameShadowModifier()

        /**
         * Renders the action content.
         */
        @Composable
        override fun Content(
            modifier: Modifier,
            fraction: State<Float>,
        ) {
            CustomAfterContent(
                view = after.view,
                tintApplier = after.tintApplier,
                fraction = fraction,
                shadowEnabled = after.shadowEnabled,
                modifier = modifier,
            )
        }
    }

    /**
     * Before slot implementation for custom content.
     */
    private class CustomBefore(
        private val before: BeforeSlot.BeforeContent
    ) : TopBar.Before() {
        /**
         * Renders the custom before slot content.
         */
        @Composable
        override fun Content(modifier: Modifier) {
            // The factory returns the caller's view directly, without removing it from another
            // parent first.
            val factory = remember(this) {
                { context: Context -> before.view }
            }
            AndroidView(factory = factory, modifier = modifier)
        }
    }

    /**
     * Middle slot implementation for custom views.
     */
    private class CustomMiddle(
        private val middle: Middle.Custom
    ) : TopBarMiddle() {
        /**
         * Renders the custom middle view.
         */
        @Composable
        override fun Content(modifier: Modifier) {
            // Like CustomBefore, it hosts the caller's view as-is inside AndroidView.
            val factory = remember(this) {
                { context: Context -> middle.view }
            }
            AndroidView(factory = factory, modifier = modifier)
        }
    }

    /**
     * All sizes are in pixels; buildGradient converts them to dp at this view's density.
     */
    sealed class Overlap {

        data class Blur(
            val statusBarHeight: Int,
            val contentView: VkBlurContentView?,
            val overlayBottomExtension: Int? = null
        ) : Overlap()

        data class Vertical constructor(
            val statusBarHeight: Int,
            val topBarOverlapHeight: Int? = null,
            val belowExtension: Int? = null
        ) : Overlap()
    }

    sealed class Middle {

		/**
		 * Базовый тип для встроенных вариантов [Middle]
		 */
        // Common parent of the text-like middle variants such as Empty
        sealed class MiddleBase : Middle()

        data class Cell(
            val left: LeftContent,
            val middle: Middle
        ) : Middle() {

            sealed interface Middle {

                data class Text(
                    val title: Title,
                    val subtitle: Subtitle? = null,
                    val semanticsConfiguration: SemanticsConfiguration? = null
                ) : Middle {

                    data class Title constructor(
                        val title: TextSource,
                        val overflow: Overflow = Overflow.None,
                        val onClick: (() -> Unit)? = null,
                        val along: TitleAccessory? = null,
                        val alongSecond: TitleAccessory? = null,
                        val semanticsConfiguration: SemanticsConfiguration? = null
                    ) {

                        /**
                         * Convenience constructor that wraps a plain string as a TextSource; the
                         * semantics configuration stays null.
                         */
                        constructor(
                            title: String,
                            overflow: Overflow = Overflow.None,
                            onClick: (() -> Unit)? = null,
                            along: TitleAccessory? = null,
                            alongSecond: TitleAccessory? = null
                        ) : this(
                            title = TextSource.fromString(title),
                            overflow = overflow,
                            onClick = onClick,
                            along = along,
                            alongSecond = alongSecond
                        )

                        enum class Overflow {
                            None,
                            Fade
                        }

                        sealed interface TitleAccessory {

                            data class Icon(
                                val icon: IconModel,
                                val iconDescription: TextSource? = null
                            ) : TitleAccessory

                            data class Dropdown(
                                val description: TextSource? = null
                            ) : TitleAccessory
                        }
                    }

                    data class Subtitle constructor(
                        val subtitle: TextSource,
                        val semanticsConfiguration: SemanticsConfiguration? = null
                    ) {

                        constructor(
                            subtitle: String
                        ) : this(subtitle = TextSource.fromString(subtitle))
                    }
                }
            }

            sealed interface LeftContent {

                data class Avatar(
                    val avatar: InteropAvatar,
                    val onClick: (() -> Unit)? = null,
                    val semanticsConfiguration: SemanticsConfiguration? = null
                ) : LeftContent
            }
        }

		/**
		 * Middle является пустым
		 */
        data object Empty : MiddleBase()

		/**
		 * Middle является кастомной вью
		 */
        data class Custom(
            val view: View
        ) : Middle()
		/**
		 * Middle является тексто-иконочным
		 */
		data class Text(
			val title: Title,
			val subtitle: Subtitle? = null,
			val before: Content? = null,
			val semanticsConfiguration: SemanticsConfiguration? = null,
		) : MiddleBase() {

			/**
			 * Контент перед текстом
			 */
			sealed interface Content {

				/**
				 * Аватар для контента
				 *
				 * @property avatar Аватар
				 * @property semanticsConfiguration Слотовые настройки для семантики аватара
				 */
				data class Avatar(
					val avatar: InteropAvatar,
					val semanticsConfiguration: SemanticsConfiguration? = null,
				) : Content

				/**
				 * Иконка для контента
				 *
				 * @property icon Иконка
				 * @property tint Тон иконки
				 * @property contentDescription Текстовый контент для иконки, используемый для a11y
				 * @property semanticsConfiguration Слотовые настройки для семантики иконки
				 */
				data class IconContent(
					val icon: IconModel,
					val tint: IconTint? = null,
					val contentDescription: TextSource? = null,
					val semanticsConfiguration: SemanticsConfiguration? = null,
				) : Content {
					/**
					 * The string form names the class Icon instead of IconContent.
					 */
					override fun toString(): String =
						"Icon(icon=$icon, tint=$tint, contentDescription=$contentDescription, semanticsConfiguration=$semanticsConfiguration)"
				}
			}

			/**
			 * Заголовок для [Text]
			 *
			 * @property title Текст заголовка
			 * @property onClick Действие при нажатии
			 * @property along Контент, идущий после текста заголовка
			 * @property size Размер заголовка
			 * @property semanticsConfiguration Слотовые настройки для семантики заголовка
			 * @property multiline Флаг для переноса заголовка в несколько строк
			 */
			data class Title(
				val title: TextSource,
				val onClick: (() -> Unit)? = null,
				val along: Trailing? = null,
				val size: Size = Size.Medium,
				val semanticsConfiguration: SemanticsConfiguration? = null,
				val multiline: Boolean = false,
				val typographyOverride: TextStyle? = null,
			) {
				/**
				 * Convenience constructor that wraps a plain string as a TextSource, leaving
				 * semantics and typography override at null.
				 */
				constructor(
					title: String,
					onClick: (() -> Unit)? = null,
					along: Trailing? = null,
					size: Size = Size.Medium,
					multiline: Boolean = false,
				) : this(TextSource.of(title), onClick, along, size, multiline = multiline)

				/**
				 * Размер заголовка
				 */
				enum class Size {
					/**
					 * Маленький
					 */
					Small,

					/**
					 * Стандартный
					 */
					Medium,
				}

				/**
				 * Следующий за [Title] контент
				 */
				sealed interface Trailing {

					/**
					 * Выпадающий элемент после заголовка
					 *
					 * @property description Описание
					 */
					data class Dropdown(
						val description: TextSource? = null,
					) : Trailing

					/**
					 * Иконки после заголовка
					 *
					 * @property icon1 Иконка
					 * @property icon2 Дополнительная иконка справа от [icon1]
					 */
					data class Icons(val icon1: TextIcon, val icon2: TextIcon? = null) : Trailing
				}
			}

			/**
			 * Подзаголовок для [Text]
			 *
			 * @property subtitle Текст сабтайтла
			 * @property maxLines Максимальное количество строк субтайтла
			 * @property overflow Способ обрезки текста сабтайтла
			 * @property icon Иконка для контента
			 * @property semanticsConfiguration Слотовые настройки для семантики сабтайтла
			 * @property onClickLabel Подпись для действия onClick, объясняющая результат нажатия
			 * @property onClick Действие при нажатии сабтайтла
			 */
			data class Subtitle(
				val subtitle: TextSource,
				val maxLines: Int = Int.MAX_VALUE,
				val overflow: OverflowMode = OverflowMode.Clip,
				val icon: TextIcon? = null,
				val semanticsConfiguration: SemanticsConfiguration? = null,
				val onClickLabel: TextSource? = null,
				val onClick: (() -> Unit)? = null,
				val dotColor: Color? = null,
				val textColor: Color? = null,
				val rank: TextSource? = null,
				val fontOverride: TextStyle? = null,
			)

			/**
			 * Иконка для текста
			 *
			 * @property icon Иконка
			 */
			data class TextIcon(
				val icon: IconModel,
			) {
				override fun toString(): String = "Icon(icon=$icon)"
			}
		}
        /**
         * mapMiddleSearch keeps each field in state remembered against these values, so the caller
         * controls a field by passing a new value that differs from the last.
         */
        data class Search(
            val hint: String,
            val text: TextFieldValue,
            val requestFocus: Boolean = false,
            val onFocus: (Boolean) -> Unit = { },
            val onQueryChange: (TextFieldValue) -> Unit = { },
            val onClearClicked: () -> Unit = { },
            val onSearchClicked: (() -> Unit)? = null,
            val onSearchImeActionClicked: ((TextFieldValue) -> Unit)? = null,
            val voice: Voice? = null,
            val right: Action? = null,
            val extra: Action? = null,
            val interactionSource: MutableInteractionSource = MutableInteractionSource(),
            val semanticsConfiguration: SemanticsConfiguration? = null,
            val overlayMode: OverlayMode = OverlayMode.NONE
        ) : Middle() {

            sealed interface Voice {
                data class Microphone(
                    val iconDescription: String? = null,
                    val onClick: (() -> Unit)? = null
                ) : Voice
            }

            sealed interface Action {
                /**
                 * Icon is not a data class, so equality is by identity, and each new instance
                 * counts as a change to the remembered right or extra action.
                 */
                class Icon(val icon: IconModel, val onClick: (() -> Unit)? = null) : Action
                data class Clear(val onClick: (() -> Unit)? = null) : Action
                data class Filter(val onClick: (() -> Unit)? = null) : Action
            }
        }
    }

    private var blurMaterialIfAvailable: Any? by mutableStateOf(null)


	private val state: MutableState<Any?> = mutableStateOf(null)

	/**
	 * [Interaction] с текстом
	 *
	 * @property text Текст
	 */
	class TextInteraction(val text: String) : Interaction

    /**
     * Mapped to compose markers by buildTopMarker and by the inline mapping in buildAfterMain.
     */
    public sealed interface Accessory {

        public data class Badge(
            val appearance: VkBadge.Appearance,
            val semanticsConfiguration: SemanticsConfiguration? = null
        ) : Accessory

        public data class ContentBadge(
            val size: VkContentBadge.Size = VkContentBadge.Size.Small,
            val mode: VkContentBadge.Mode = VkContentBadge.Mode.Primary,
            val appearance: VkContentBadge.Appearance = VkContentBadge.Appearance.Design.Negative,
            val icon: IconModel? = null,
            val iconTint: IconTint? = null,
            val text: String? = null,
            val trailingIcon: IconModel? = null,
            val trailingIconTint: IconTint? = null,
            val capsule: Boolean = false,
            val semanticsConfiguration: SemanticsConfiguration? = null
        ) : Accessory

        /**
         * mode is forwarded only when the counter sits on a main icon button in the after slot.
         */
        public data class Counter(
            val count: Int,
            val appearance: VkCounter.CounterAppearance,
            val mode: VkCounter.Mode = VkCounter.Mode.Primary,
            val semanticsConfiguration: SemanticsConfiguration? = null
        ) : Accessory
    }
}
