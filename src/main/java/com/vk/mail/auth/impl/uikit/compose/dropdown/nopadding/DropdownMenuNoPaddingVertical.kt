/*
 * Shows a dropdown menu in a popup that animates in and out. DropdownMenuPositionProvider places
 * the popup using the status bar height, the given offset and an optional width match with the
 * anchor. A MutableTransitionState tracks the expanded flag, so the popup stays composed until the
 * collapse animation finishes. When the provider places the menu it reports the anchor and menu
 * bounds. updatePopupOffset turns these into a scaling pivot and stores it in shared state, which
 * the animated content reads.
 */
package com.vk.mail.auth.impl.uikit.compose.dropdown.nopadding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import dropdown.DropdownMenuAnimatedContent
import androidx.compose.material3.internal.DropdownMenuPositionProvider
import ui.layout.insets.statusBarHeight

@Composable
fun DropdownMenuNoPaddingVertical(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    matchWidth: Boolean,
    modifier:  Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    properties: PopupProperties = PopupProperties(focusable = true),
    content: @Composable ColumnScope.() -> Unit,
) {
    // This state starts collapsed and is remembered across recompositions. The effect changes only
    // its target, so each animation starts from the current state.
    val expandedStates = remember { MutableTransitionState(false) }
    LaunchedEffect(expanded) {
        expandedStates.targetState = expanded
    }

    // The popup stays while either state is true, so a closing menu remains on screen until its
    // exit animation reaches false.
    if (expandedStates.currentState || expandedStates.targetState) {
        val transformOriginState = remember { mutableStateOf(TransformOrigin.Center) }
        val density = LocalDensity.current
        // The callback gets the bounds chosen at each placement and rewrites the pivot every time,
        // so the animation uses the latest layout.
        val popupPositionProvider = DropdownMenuPositionProvider(
            statusBarHeight(),
            offset,
            density,
            matchWidth = matchWidth
        ) { anchorBounds, menuBounds ->
            transformOriginState.value = updatePopupOffset(anchorBounds, menuBounds)
        }

        Popup(
            onDismissRequest = onDismissRequest,
            popupPositionProvider = popupPositionProvider,
            properties = properties
        ) {
            DropdownMenuContent(
                expandedStates = expandedStates,
                transformOriginState = transformOriginState,
                modifier = modifier,
                content = content
            )
        }
    }
}

@Composable
private fun DropdownMenuContent(
    expandedStates: MutableTransitionState<Boolean>,
    transformOriginState: MutableState<TransformOrigin>,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    DropdownMenuAnimatedContent(
        transitionState = expandedStates,
        transformOriginState = transformOriginState,
        modifier = modifier,
        content = content,
    )
}

/**
 * Calculates the transform origin for the dropdown menu based on anchor and menu bounds.
 *
 * @param anchorBounds The bounds of the anchor element that triggers the menu.
 * @param menuBounds The bounds of the menu itself.
 * @return The [TransformOrigin] for the menu, which specifies the point around which
 *  scaling transformations should occur.
 */
private fun updatePopupOffset(
    anchorBounds: IntRect,
    menuBounds: IntRect,
): TransformOrigin {
    // pivotX comes from the vertical relation between the bounds. A menu entirely below the anchor
    // gets 0 and one entirely above gets 1. Otherwise it is the midpoint of the overlapping span
    // as a fraction of menu height. Example: anchor top 100 and bottom 200, menu top 150 and
    // bottom 350, give middle (150+200)/2 = 175 and (175-150)/200 = 0.125.
    val pivotX = when {
        menuBounds.top >= anchorBounds.bottom -> 0f
        menuBounds.bottom <= anchorBounds.top -> 1f
        // A zero-height menu that overlaps the anchor falls back to 0, which avoids dividing by
        // zero below.
        menuBounds.height == 0 -> 0f
        else -> {
            val middle = (
                    maxOf(anchorBounds.top, menuBounds.top) +
                            minOf(anchorBounds.bottom, menuBounds.bottom)
                    ) / 2
            (middle - menuBounds.top).toFloat() / menuBounds.height
        }
    }

    // pivotY applies the same rules to the horizontal edges. Integer division rounds the midpoint
    // down. Example: anchor left 0 and right 25, menu left 10 and right 110, give middle (10+25)/2
    // = 17, then (17-10)/100 = 0.07.
    val pivotY = when {
        menuBounds.left >= anchorBounds.right -> 0f
        menuBounds.right <= anchorBounds.left -> 1f
        // A zero-width overlapping menu also gets 0 to avoid dividing by zero.
        menuBounds.width == 0 -> 0f
        else -> {
            val middle = (
                    maxOf(anchorBounds.left, menuBounds.left) +
                            minOf(anchorBounds.right, menuBounds.right)
                    ) / 2
            (middle - menuBounds.left).toFloat() / menuBounds.width
        }
    }

    val transformOriginState = TransformOrigin(pivotX, pivotY)
    return transformOriginState
}
