/*
 * Renders a full-width search row: an optional left element, then the search text field, to which
 * most parameters are forwarded unchanged. The field's interaction source is collected in an
 * effect, so each press on it is passed to onClear. When the clear control is shown and onClear
 * exists, the field's semantics are replaced with a hint and an optional voice action.
 */
package com.vk.core.compose.component.search

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.i_2
import androidx.compose.ui.text.input.TextFieldValue
import com.vk.core.tool.view.vkblur.BlurSource
import com.vk.core.compose.component.VkSearchTextField
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.tool.view.vkblur.VkBlurContentView

/**
 * showClear defaults to whether onClear was supplied, but a caller may pass true without a
 * handler; the replacement semantics are then skipped and only the field receives the flag.
 */
@Composable
fun VkSearch(
    hint: String,
    textFieldValue: TextFieldValue,
    onQueryChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    searchLeft: SearchLeft? = null,
    searchRightVoice: SearchRight.SearchRightVoice? = null,
    searchRight: SearchRight? = null,
    trailingIcon: SearchRight? = null,
    interactionSource: MutableInteractionSource = remember {
        // Remembered so that the same source, and so the running collector, survives
        // recomposition; a source passed in by the caller is shared with the field.
        MutableInteractionSource()
    },
    onSearch: (() -> Unit)? = null,
    onFocusChange: ((TextFieldValue) -> Unit)? = null,
    onClear: (() -> Unit)? = null,
    showClear: Boolean = onClear != null,
    configuration: SemanticsConfiguration? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    overlayMode: Search.OverlayMode = Search.OverlayMode.NONE,
    blurSource: BlurSource? = null,
    blurContentView: VkBlurContentView? = null,
) {
    val textFieldModifier = Modifier.then(
        if (showClear && onClear != null) {
            // clearAndSetSemantics drops the semantics of the field and its children, leaving only
            // what applySearchSemantics sets.
            Modifier.clearAndSetSemantics {
                applySearchSemantics(
                    hint = hint,
                    searchRightVoice = searchRightVoice,
                )
            }
        } else Modifier
    )

    // Restarted when the interaction source or onClear changes, so the collector always uses the
    // current clear handler.
    LaunchedEffect(interactionSource, onClear) {
        // collect suspends until the effect is cancelled, and each press start reported by the
        // field calls onClear.
        interactionSource.interactions.collect(InteractionCollector(onClear))
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is assigned on every recomposition before Content runs, so the left element draws
        // with the current overlay mode; it mutates the object the caller passed in.
        searchLeft?.overlayMode = overlayMode
        searchLeft?.Content(Modifier)
        VkSearchTextField(
                textFieldValue = textFieldValue,
                hint = hint,
                modifier = textFieldModifier
                    .applySemantics(config = configuration),
                enabled = enabled,
                showClear = showClear,
                searchRightVoice = searchRightVoice,
                searchRight = searchRight,
                trailingIcon = trailingIcon,
                interactionSource = interactionSource,
                onFocusChange = onFocusChange,
                onSearch = onSearch,
                readOnly = readOnly,
                overlayMode = overlayMode,
                blurSource = blurSource,
                blurContentView = blurContentView,
                onQueryChange = onQueryChange
            )
    }
}

/**
 * Builds the only semantics the field exposes when the clear control is shown.
 */
private fun SemanticsPropertyReceiver.applySearchSemantics(
    hint: String,
    searchRightVoice: SearchRight.SearchRightVoice?,
) {
    SemanticsPropertiesKt.q0(this, i_2.b.a())
    SemanticsPropertiesKt.c0(this, hint)
    // The voice action is added only when both the voice element and its onClick exist; a null
    // description gives an empty label.
    if (searchRightVoice != null) {
        val onClick = searchRightVoice.onClick
        if (onClick != null) {
            customActions = listOf(
                CustomAccessibilityAction(searchRightVoice.description ?: "") {
                    onClick.invoke()
                    // Returning true reports the action as performed.
                    true
                },
            )
        }
    }
}
