/*
 * Shows a dropdown menu in a Popup whose opening and closing are animated through a
 * MutableTransitionState. The expanded flag only sets the target state. The popup stays composed
 * while either the current or the target state is true, so a closing animation can finish before
 * removal. AnimationTrack is the position provider and receives a callback. That callback passes
 * the anchor and menu bounds to computeOffset and stores the result in state that
 * DropdownMenuContent reads as its transform origin.
 */
package ru.pelraro.authorizationsdk.ui.kit.dropdown.nopadding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import dropdown.AnimationTrack
import com.vk.mail.auth.impl.uikit.compose.dropdown.nopadding.DropdownMenuContent
import popup.popupEdgeMargin

@Composable
fun DropdownMenuNoPaddingVertical(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    focusable: Boolean,
    properties: PopupProperties = PopupProperties(focusable = true),
    content: @Composable ColumnScope.() -> Unit,
) {
    // The state is remembered so the transition survives recomposition. It starts false so the
    // first expand animates in.
    val expandedStates = androidx.compose.runtime.remember { MutableTransitionState(false) }
    // Keyed on expanded, so the target changes only when that flag changes.
    androidx.compose.runtime.LaunchedEffect(expanded) {
        expandedStates.targetState = expanded
    }

    if (expandedStates.currentState || expandedStates.targetState) {
        // The origin stays centred until the first position callback replaces it.
        val transformOriginState = androidx.compose.runtime.remember { mutableStateOf(TransformOrigin.Center) }
        val edgeMargin = popupEdgeMargin()
        val density = LocalDensity.current
        // Remembered so the same lambda instance is given to AnimationTrack on every
        // recomposition.
        val onPositionCalculated = androidx.compose.runtime.remember {
            { parentBounds: IntRect, menuBounds: IntRect ->
                transformOriginState.updateAlignment(parentBounds, menuBounds)
            }
        }
        val popupPositionProvider =
            AnimationTrack(
                edgeMargin,
                offset,
                density,
                focusable = focusable,
                onPositionCalculated = onPositionCalculated
            )

        Popup(popupPositionProvider, onDismissRequest, properties) {
            DropdownMenuContent(expandedStates, transformOriginState, modifier, content)
        }
    }
}

private fun MutableState<TransformOrigin>.updateAlignment(parentBounds: IntRect, menuBounds: IntRect) {
    value = computeOffset(parentBounds, menuBounds)
}

// Pivot fractions of the menu's transform origin, centred on its overlap with the anchor.
private fun computeOffset(
    anchorBounds: IntRect,
    menuBounds: IntRect
): TransformOrigin {
    // A menu wholly right of the anchor pivots at its left edge (0), and one wholly left pivots at
    // its right edge (1). Otherwise the pivot is the integer midpoint of the overlap. For example,
    // with anchor 100..200 and menu 150..350, the midpoint is (150+200)/2=175, which gives
    // (175-150)/200=0.125.
    val offsetX = if (menuBounds.left >= anchorBounds.right) {
        0f
    } else if (menuBounds.right <= anchorBounds.left) {
        1f
    } else if (menuBounds.width != 0) {
        val fraction =
            (maxOf(anchorBounds.left, menuBounds.left) + minOf(anchorBounds.right, menuBounds.right)) / 2
        (fraction - menuBounds.left).toFloat() / menuBounds.width
    } else {
        // A zero-width overlapping menu falls back to 0, so there is no division by zero.
        0f
    }

    // The same rule applies vertically. A menu below the anchor gives 0 and one above gives 1.
    val offsetY = if (menuBounds.top >= anchorBounds.bottom) {
        0f
    } else if (menuBounds.bottom <= anchorBounds.top) {
        1f
    } else if (menuBounds.height != 0) {
        val fraction =
            (maxOf(anchorBounds.top, menuBounds.top) + minOf(anchorBounds.bottom, menuBounds.bottom)) / 2
        (fraction - menuBounds.top).toFloat() / menuBounds.height
    } else {
        0f
    }
    return TransformOrigin(offsetX, offsetY)
}
