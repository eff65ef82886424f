/*
 * A Compose search field built on BasicTextField. VkSearchTextField derives the text style,
 * keyboard behaviour and a bundle of decoration parameters, then draws the field over a Modifier
 * background from searchFieldBackground. In the Lego theme, when a blur content view is given
 * without a blur source, it draws over a native Android blur view instead. The decoration box lays
 * out a leading search icon or spinner, the hint and the text, and a trailing row in which the
 * clear action replaces voice once text is present. Focus is requested or released half a second
 * after the shouldRequestFocus flag changes.
 */
package com.vk.core.compose.component

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.animation.MaterialAnimationConfig
import com.vk.core.tool.view.vkblur.BlurSource
import com.vk.core.compose.component.defaults.SpinnerSize
import com.vk.core.compose.component.search.Search.OverlayMode
import com.vk.core.compose.component.search.SearchRight
import com.vk.core.compose.component.search.VkSearchDefaults
import com.vk.core.compose.material.VkMaterial
import com.vk.core.compose.material.VkMaterial.Config.OverlayBlendMode
import com.vk.core.compose.material.VkMaterial.Config.OverlayLayer
import com.vk.core.compose.material.VkMaterial.Config.OverlayShader
import com.vk.core.compose.material.vkMaterial
import com.vk.core.compose.material.materialEffect
import com.vk.core.compose.material.vkMaterialEffect
import com.vk.core.compose.theme.VkTheme
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignBlurSurface
import app.compose.defaults.BlurDefaults
import defaults.SizeDefaults
import app.resids.ResourceIds
import com.vk.core.extensions.resolveColor
import kotlinx.coroutines.delay

/**
 * The caller owns the text state: every edit goes to onValueChange, and the field shows only the
 * textFieldValue that is passed back in.
 */
@Composable
fun VkSearchTextField(
    textFieldValue: TextFieldValue,
    hint: String,
    modifier: Modifier = Modifier,
    shouldRequestFocus: Boolean = false,
    readOnly: Boolean = false,
    voice: SearchRight? = null,
    right: SearchRight? = null,
    extra: SearchRight? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onImeAction: ((TextFieldValue) -> Unit)? = null,
    onClear: (() -> Unit)? = null,
    isLoading: Boolean = false,
    overlayMode: OverlayMode = OverlayMode.NONE,
    blurSource: BlurSource? = null,
    blurContentView: VkBlurContentView? = null,
    onValueChange: (TextFieldValue) -> Unit
) {
    // The same remembered requester is attached through the modifier and driven by the
    // LaunchedEffect at the end, so it must survive recomposition.
    val focusRequester = remember { FocusRequester() }

    // The native blur view is used only when there is no blurSource and the theme is Lego. In
    // every other case blurContentView is dropped and searchFieldBackground supplies the
    // background instead.
    val blurView = if (blurSource == null && VkTheme.isLego) blurContentView else null

    // Only the colour is overridden, so typed text follows overlayMode while the other style
    // attributes come from the field defaults.
    val textStyle = VkSearchDefaults.fieldTextStyle().textStyle.merge(
        TextStyle(color = VkSearchDefaults.textColor(overlayMode))
    )

    // Built on each recomposition from onClear. It is shown in place of voice whenever the text is
    // non-empty.
    val clear = SearchRight.Clear(onClick = onClear)

    // Keyed on textFieldValue as well as the handler so the search lambda captures the current
    // value. Without that key, pressing Search would report text from an earlier composition.
    val keyboardActions = if (onImeAction != null) {
        remember(onImeAction, textFieldValue) {
            KeyboardActions(onSearch = { onImeAction(textFieldValue) })
        }
    } else {
        KeyboardActions.Default
    }
    // The Search IME action is requested only when there is a handler for it. Otherwise the
    // keyboard keeps its default action.
    val keyboardOptions = if (onImeAction != null) {
        KeyboardOptions(imeAction = ImeAction.Search)
    } else {
        KeyboardOptions.Default
    }

    // Each trailing item is given the field's overlay mode before it is bundled below, so its
    // Content renders in the same mode as the field.
    clear.overlayMode = overlayMode
    right?.overlayMode = overlayMode
    extra?.overlayMode = overlayMode
    voice?.overlayMode = overlayMode

    // The bundle is rebuilt whenever any displayed input changes, including the text, which drives
    // both hint visibility and the clear/voice choice.
    val decorationParams = remember(
        textFieldValue,
        hint,
        right,
        extra,
        clear,
        voice,
        isLoading,
        overlayMode
    ) {
        SearchDecorationParams(
            text = textFieldValue.text,
            hint = hint,
            right = right,
            extra = extra,
            clear = clear,
            voice = voice,
            loading = isLoading,
            overlayMode = overlayMode
        )
    }

    // The focusRequester comes first so focus requests target this field. The background is
    // computed with hasNativeBackground so that it becomes an empty Modifier when the native blur
    // view draws the background instead.
    BasicTextField(
        value = textFieldValue,
        onValueChange = onValueChange,
        modifier = modifier
            .focusRequester(focusRequester)
            .height(VkSearchDefaults.fieldHeight())
            .then(
                searchFieldBackground(
                    overlayMode = overlayMode,
                    blurSource = blurSource,
                    hasNativeBackground = blurView != null
                )
            )
            .fillMaxWidth()
            .widthIn(max = SizeDefaults.maxWidth),
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(VkSearchDefaults.cursorColor()),
        decorationBox = { textField ->
            Box(modifier = Modifier.fillMaxSize()) {
                // Drawn first inside the Box so the native background sits beneath the icon, text
                // and trailing actions.
                blurView?.let {
                    NativeSearchBackground(
                        blurContentView = it,
                        overlayMode = overlayMode
                    )
                }
                SearchDecorationBox(
                    interactionSource = interactionSource,
                    readOnly = readOnly,
                    textField = textField,
                    params = decorationParams
                )
            }
        }
    )

    // The effect restarts each time the flag changes. If the flag flips again within the 500 ms
    // delay, the earlier run is cancelled, so only the latest value takes effect.
    LaunchedEffect(shouldRequestFocus) {
        delay(500)
        if (shouldRequestFocus) focusRequester.requestFocus() else focusRequester.freeFocus()
    }
}

/**
 * Returns an empty Modifier when a native background is present. Otherwise the first matching case
 * wins: Lego with no overlay, then a material effect, then a flat fill with a border.
 */
@Composable
private fun searchFieldBackground(
    overlayMode: OverlayMode,
    blurSource: BlurSource?,
    hasNativeBackground: Boolean
): Modifier {
    if (hasNativeBackground) {
        return Modifier
    }
    val material = VkSearchDefaults.backgroundMaterial(overlayMode = overlayMode)
    return when {
        // Lego with no overlay uses a layered material: the theme background, then the field
        // colour, then the shadow colour blended with ColorDodge.
        VkTheme.isLego && overlayMode == OverlayMode.NONE -> {
            val shape = VkSearchDefaults.fieldShape()
            val borderStroke = VkSearchDefaults.borderBrush(overlayMode)
            val afterBlurBackground = VkSearchDefaults.fieldBackgroundColor(overlayMode)
            val shadowColor = BlurDefaults.getShadowColor()
            // Computed only when a blur source exists, otherwise 0. The Medium blur radius is
            // converted from dp to px, turned into a sigma with factor 2F, and converted back to a
            // dp value.
            val blurRadius = blurSource?.let {
                val density = LocalDensity.current
                with(density) {
                    BlurDefaults.blurSigma(VkMaterial.Config.Blur.Medium.radiusDp.toPx(), 2F).toDp().value
                }
            } ?: 0F
            val config = VkMaterial.Config.LayeredFactory.create(
                afterBlurBackground,
                shadowColor,
                blurRadius,
                0f,
                OverlayShader.LayerStack(
                    listOf(
                        OverlayLayer(OverlayShader.SolidColor(VkTheme.colors.background.background)),
                        OverlayLayer(OverlayShader.SolidColor(afterBlurBackground)),
                        OverlayLayer(
                            OverlayShader.SolidColor(shadowColor),
                            OverlayBlendMode.ColorDodge
                        )
                    )
                )
            )
            // Clipping before the effect keeps the material inside the field shape, and the 1 dp
            // border is drawn after it so it stays on top. Blur is on only when there is a source
            // and the design effects allow blur on control surfaces.
            Modifier
                .clip(shape)
                .vkMaterialEffect(
                    source = blurSource,
                    config = config,
                    animateConfigChanges = false,
                    animationConfig = MaterialAnimationConfig(),
                    blurEnabled = blurSource != null &&
                        CurrentDesignEffects.effects.hasBlurSurface(DesignBlurSurface.CONTROL),
                    bottomExtension = 0.dp
                )
                .border(1.dp, borderStroke, shape)
        }
        // Reached outside Lego, or in Lego with an overlay mode. It needs both a blur source and a
        // material. Blur is always enabled outside Lego, and in Lego only when control blur
        // surfaces are allowed.
        blurSource != null && material != null -> {
            Modifier.materialEffect(
                blurSource,
                material,
                blurEnabled = !VkTheme.isLego ||
                    CurrentDesignEffects.effects.hasBlurSurface(DesignBlurSurface.CONTROL)
            )
        }
        else -> {
            // Fallback: a flat field colour with a 1 dp border, both using the same shape.
            val shape = VkSearchDefaults.fieldShape()
            Modifier
                .background(
                    color = VkSearchDefaults.fieldBackgroundColor(overlayMode),
                    shape = shape
                )
                .border(
                    width = 1.dp,
                    brush = VkSearchDefaults.borderBrush(overlayMode),
                    shape = shape
                )
        }
    }
}

/**
 * Shows clear when there is text, otherwise voice if one is given. The two are never shown
 * together.
 */
@Composable
private fun RowScope.GetSearchClearTrailingIcon(
    text: String,
    clear: SearchRight,
    voice: SearchRight? = null
) {
    if (text.isNotEmpty()) {
        with(clear) { Content(Modifier) }
        return
    }
    voice?.let { with(it) { Content(Modifier) } }
}

/**
 * The native view's gradient runs from the field background colour, as ARGB, to the overlay border
 * colour resolved from resources. Its last flag is true in light themes.
 */
@Composable
private fun NativeSearchBackground(
    blurContentView: VkBlurContentView,
    overlayMode: OverlayMode
) {
    val isDark = VkTheme.colors.isDark
    val startColor = VkSearchDefaults.fieldBackgroundColor(overlayMode).toArgb()
    val endColor = LocalContext.current.resolveColor(ResourceIds.overlayBorderColor)

    // The factory runs only once per key, so any change to mode, theme darkness or colours creates
    // a fresh view. onRelease refreshes the view being discarded, and update reattaches the blur
    // content on each recomposition.
    key(overlayMode, isDark, startColor, endColor) {
        AndroidView(
            factory = { context ->
                VkBlurView2(context, overlayMode, startColor, endColor, !isDark)
            },
            modifier = Modifier.fillMaxSize(),
            onRelease = {
                it.refresh()
            },
            update = {
                it.setBlurContent(blurContentView)
            }
        )
    }
}

/**
 * Lays out the content row inside the field's decoration box.
 */
@Composable
private fun SearchDecorationBox(
    interactionSource: MutableInteractionSource,
    readOnly: Boolean,
    textField: @Composable () -> Unit,
    params: SearchDecorationParams
) {
    // Reads focus from the same interaction source passed to BasicTextField.
    val isFocused by interactionSource.collectIsFocusedAsState()

    Row(
        modifier = Modifier
            .fillMaxHeight()
            .padding(VkSearchDefaults.fieldContentPadding()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Read-only fields are treated as unfocused, so the icon tint never shows a focused state
        // for them.
        SearchIconOrSpinner(
            isLoading = params.loading,
            isFocused = isFocused && readOnly.not(),
            hasText = params.text.isNotEmpty(),
            overlayMode = params.overlayMode
        )
        // weight(1F) gives the text area all the width left between the leading icon and the
        // trailing row.
        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(VkSearchDefaults.textFieldPadding())
                .weight(1F),
            contentAlignment = Alignment.CenterStart
        ) {
            // Outside the Lego theme the hint is drawn over the field, in Lego the field is drawn over the hint
            if (VkTheme.isLego.not()) textField()
            // The hint is visible only while the text is empty and disappears as soon as the first
            // character is typed.
            if (params.text.isEmpty()) {
                vkText(
                    text = params.hint,
                    color = VkSearchDefaults.hintColor(params.overlayMode),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = VkSearchDefaults.fieldTextStyle()
                )
            }
            if (VkTheme.isLego) textField()
        }
        // Trailing order is right, then extra, then clear or voice.
        Row {
            params.right?.let { with(it) { Content(Modifier) } }
            params.extra?.let { with(it) { Content(Modifier) } }
            GetSearchClearTrailingIcon(params.text, params.clear, params.voice)
        }
    }
}

/**
 * Crossfades between a spinner and the search icon when isLoading changes. Both sit in a box of
 * searchIconSize. The spinner is Size20 in Lego and Size16 otherwise. The icon tint depends on
 * overlay mode, whether there is text, and focus.
 */
@Composable
private fun SearchIconOrSpinner(
    isLoading: Boolean,
    isFocused: Boolean,
    hasText: Boolean,
    overlayMode: OverlayMode = OverlayMode.NONE
) {
    Crossfade(
        targetState = isLoading,
        content = { loading ->
            if (loading) {
                VkSpinner(
                    modifier = Modifier.size(VkSearchDefaults.searchIconSize()),
                    color = VkSearchDefaults.progressIconColor(),
                    size = if (VkTheme.isLego) SpinnerSize.Size20 else SpinnerSize.Size16
                )
            } else {
                val icon = VkSearchDefaults.searchIcon()
                val tint = VkSearchDefaults.searchIconTint(overlayMode, hasText, isFocused)
                VkIcon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(VkSearchDefaults.searchIconSize()),
                    tint = tint
                )
            }
        }
    )
}
