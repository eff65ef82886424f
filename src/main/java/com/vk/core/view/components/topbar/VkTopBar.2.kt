package com.vk.core.view.components.topbar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.input.TextFieldValue
import com.vk.core.compose.component.search.SearchRight
import com.vk.core.compose.component.topbar.IconShape
import com.vk.core.compose.component.topbar.TopBar
import com.vk.core.compose.component.topbar.TopBarBackground
import com.vk.core.compose.component.topbar.TopBarMode
import com.vk.core.compose.component.topbar.rememberDrawablePath
import com.vk.core.compose.component.topbar.rememberTopBarIconShadow
import com.vk.core.compose.theme.VkTheme
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.tool.view.contentbrightness.VkContentBrightness
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.view.model.DrawableResource
import com.vk.core.view.model.DrawableSources
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.toPainter
import icons.IconResources
import lego.screen.LegoScreenGate
import lego.screen.SheetStateListener

open class VkTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemedAbstractComposeView(context, attrs, defStyleAttr), SheetStateListener {

    var style by mutableStateOf<VkTopBarStyle?>(null)

    enum class MiddleAlignment {
        Start,
        AbsoluteCenter,
    }

    sealed class TextBased : Middle()

    sealed interface InitialMode {
        data object Regular : InitialMode
    }

    enum class Theme {
        Auto,
        Light,
        Dark,
    }

    @Composable
    private fun mapMiddleSearch(c: Middle.Search, blurView: VkBlurContentView?): TopBar.Middle.Search {
        // Each field is keyed on the incoming value, so a new value from the caller replaces local
        // edits, while the same value keeps the locally typed state.
        val text = remember(c.text) { mutableStateOf(c.text) }
        val hint = remember(c.hint) { mutableStateOf(c.hint) }
        val requestFocus = remember(c.requestFocus) { mutableStateOf(c.requestFocus) }
        val voice = remember(c.voice) { mutableStateOf(c.voice) }
        val right = remember(c.right) { mutableStateOf(c.right) }
        val extra = remember(c.extra) { mutableStateOf(c.extra) }

        // This runs again only when the interaction source changes. It pushes the current text to
        // onQueryChange once, so the callback sees the starting query.
        LaunchedEffect(
            c.interactionSource,
        ) {
            fun onSearchValueChanged(it: TextFieldValue) {
                text.value = it
                c.onQueryChange.invoke(it)
            }

            onSearchValueChanged(text.value)
        }

        val voiceRight = voice.value.let { v ->
            when (v) {
                is Middle.Search.Voice.Microphone -> SearchRight.SearchRightVoice.SearchRightVoiceMicrophone(
                    contentDescription = v.iconDescription,
                    onAction = v.onClick
                )

                else -> null
            }
        }
        val rightSlot = right.value?.let { buildSearchRight(it) }
        // The search right icon rect is recorded only when a right slot exists. Without one the
        // previously set rect is left as it was.
        if (rightSlot != null) {
            setSearchRightIconRect(rightSlot.iconRect)
        }
        val extraSlot = extra.value?.let { buildSearchRight(it) }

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

    @Composable
    private fun mapTextIcon(c: Middle.Text.TextIcon): TopBar.Middle.Text.Icon {
        return TopBar.Middle.Text.Icon.create(
            icon = c.icon.toPainter(),
            iconShadowPath = c.icon.resolveIconShadowPath()
        )
    }

    private fun resetDynamicBackgroundInverse() {
        val style = style
        if (style != null) {
            val appearance = style.appearance as? Background.DynamicBackground
            if (appearance != null && appearance.inverse) {
                // Writing style is a snapshot state change and triggers recomposition, so it is
                // done only when inverse is currently true.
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
        // With no measured brightness, or a non-dynamic appearance, the style is returned
        // untouched.
        if (appearance != null && brightness != null) {
            // Inverse is true exactly when the dark theme and dark content disagree. Dark theme
            // with light content inverts, and so does light theme with dark content. Matching
            // pairs keep the normal colors.
            val inverse = isDarkTheme != (brightness == VkContentBrightness.Dark)
            // A copy is returned only when the flag actually changes, so the same style instance
            // comes back otherwise and no needless state update is made.
            if (appearance.inverse != inverse) {
                return style.copy(appearance = appearance.copy(inverse = inverse))
            }
        }
        return style
    }

    @Composable
    private fun IconModel.resolveIconShadow(): IconShape? {
        // Only drawable-backed icons have a resource to derive a shadow from. Any other model gets
        // no shadow.
        val iconResId = when (this) {
            is DrawableResource -> resId
            is DrawableSources -> resId
            else -> return null
        }
        return rememberTopBarIconShadow(resId = iconResId)
    }

    @Composable
    private fun IconModel.resolveIconShadowPath(): Path? {
        // Only DrawableSources yields a shadow path. DrawableResource, though it has a resId,
        // returns null here.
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
        val fadeConfig = when (appearance) {
            is Background.DynamicBackground -> when (appearance.inverse) {
                false -> resolveThemedTopGradientConfig()
                // An inverted dynamic background uses the fade blur in dark theme and the light
                // blur in light theme.
                true -> if (VkTheme.colors.isDarkTheme) TopBarBlurs.FadeBlur else TopBarBlurs.LightBlur
            }
            is Background.StaticBackground -> when (appearance.theme) {
                Theme.Auto -> resolveThemedTopGradientConfig()
                Theme.Light -> TopBarBlurs.LightBlur
                Theme.Dark -> TopBarBlurs.DarkBlur
            }
            is Background.StaticOverlayBackground -> TopBarBlurs.FadeBlur
            // With no appearance, no gradient means no material at all. A regular initial mode
            // follows the theme, and any other mode fades.
            null -> when {
                gradientSpec == null -> null
                initialMode is InitialMode.Regular -> resolveThemedTopGradientConfig()
                else -> TopBarBlurs.FadeBlur
            }
        }

        // A null fade config yields a null material config, so the builder is never called without
        // one.
        return fadeConfig?.buildMaterialConfig(appearance)
    }

    private fun isInRightSlots(position: Offset): Boolean {
        // A position counts if it falls in any of the four right slot rects.
        return rightMainRect.contains(position) || rightExtraRect.contains(position) ||
                rightSecondExtraRect.contains(position) || rightSlot4Rect.contains(position)
    }

    @Composable
    private fun resolveThemedTopGradientConfig(): VkMaterial.Config {
        // The blur is the opposite of the theme: light blur in dark theme, dark blur in light
        // theme.
        return when (VkTheme.colors.isDarkTheme) {
            true -> TopBarBlurs.LightBlur
            false -> TopBarBlurs.DarkBlur
        }
    }

    private fun Background.toComposeBackground(): TopBarBackground {
        return when (this) {
            is Background.DynamicBackground -> TopBarBackground.Dynamic(inverse)
            is Background.StaticBackground -> TopBarBackground.Static(theme.toComposeTheme())
            is Background.StaticOverlayBackground -> TopBarBackground.StaticOverlay(overlay)
        }
    }

    @Composable
    private fun resolveTitleDropdownIconShadowPath(): Path? {
        // The dropdown shadow must match the icon that is actually drawn, which depends on whether
        // the Lego screen is visible.
        val iconRes = when (LegoScreenGate.instance.isLegoVisible(context)) {
            true -> IconResources.titleDropdownLego
            false -> IconResources.titleDropdown
        }
        return DrawableSources(iconRes).resolveIconShadowPath()
    }

    private fun MiddleAlignment.toComposeAlignment(): TopBar.MiddleAlignment {
        return when (this) {
            MiddleAlignment.Start -> TopBar.MiddleAlignment.Start
            MiddleAlignment.AbsoluteCenter -> TopBar.MiddleAlignment.AbsoluteCenter
        }
    }

    private fun InitialMode.toComposeMode(): TopBarMode {
        return when (this) {
            is InitialMode.Regular -> TopBarMode.Regular
            is PrimaryInitialMode -> TopBarMode.Custom.Primary
            is SecondaryInitialMode -> TopBarMode.Custom.Secondary
            is TertiaryInitialMode -> TopBarMode.Custom.Secondary
        }
    }
}
