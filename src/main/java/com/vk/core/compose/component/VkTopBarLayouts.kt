package com.vk.core.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.topbar.Bottom
import com.vk.core.compose.component.topbar.Gradient
import com.vk.core.compose.component.topbar.TopBar
import com.vk.core.compose.component.topbar.TopBarLegoMode
import com.vk.core.compose.component.topbar.TopBarMiddleAlignment
import com.vk.core.compose.component.topbar.TopBarMode
import com.vk.core.compose.component.topbar.TopBarStyle

/**
 * Lego top bar: the back, before and secondary before slots, the middle, the after slot in one
 * row below the status bar, then the bottom part and the extra content.
 */
@Composable
fun VkTopBarLego(
    middle: TopBar.Middle?,
    style: TopBarStyle,
    modifier: Modifier,
    back: TopBar.Before?,
    before: TopBar.Before?,
    secondaryBefore: TopBar.Before?,
    after: TopBar.After?,
    bottom: Bottom?,
    hideBottomContentSeparator: Boolean,
    transformFraction: State<Float>,
    statusBarHeight: Dp,
    transparentBackground: State<Boolean>,
    slotAlpha: Float,
    afterAlpha: State<Float>,
    content: (@Composable () -> Unit)?,
    middleAlignment: TopBarMiddleAlignment?,
    middleAlpha: State<Float>,
) {
    TopBarSlots(
        modifier = modifier.padding(top = statusBarHeight),
        middle = middle,
        back = back,
        before = before,
        secondaryBefore = secondaryBefore,
        after = after,
        bottom = bottom,
        content = content,
        middleAlignment = middleAlignment,
    )
}

/** Lego top bar drawn over a gradient: the same slots as [VkTopBarLego]. */
@Composable
fun VkTopBarLegoGradient(
    middle: TopBar.Middle?,
    modifier: Modifier,
    legoMode: TopBarLegoMode,
    back: TopBar.Before?,
    before: TopBar.Before?,
    secondaryBefore: TopBar.Before?,
    after: TopBar.After?,
    bottom: Bottom?,
    hideBottomContentSeparator: Boolean,
    transformFraction: State<Float>,
    gradient: Gradient?,
    transparentBackground: State<Boolean>,
    slotAlpha: Float,
    afterAlpha: State<Float>,
    content: (@Composable () -> Unit)?,
    middleAlignment: TopBarMiddleAlignment?,
    middleAlpha: State<Float>,
) {
    TopBarSlots(
        modifier = modifier,
        middle = middle,
        back = back,
        before = before,
        secondaryBefore = secondaryBefore,
        after = after,
        bottom = bottom,
        content = content,
        middleAlignment = middleAlignment,
    )
}

/** Top bar outside the Lego screens: the same slots, with the bottom divider when it is shown. */
@Composable
fun VkTopBarLegacy(
    middle: TopBar.Middle?,
    modifier: Modifier,
    mode: TopBarMode,
    back: TopBar.Before?,
    before: TopBar.Before?,
    secondaryBefore: TopBar.Before?,
    after: TopBar.After?,
    bottomContent: Bottom?,
    hideBottomContentSeparator: Boolean,
    showBottomDivider: State<Boolean>,
    bottomDividerColor: Color,
    transformFraction: State<Float>,
    gradient: Gradient?,
    slotAlpha: Float,
    afterAlpha: State<Float>,
    content: (@Composable () -> Unit)?,
    middleAlpha: State<Float>,
) {
    Column(modifier) {
        TopBarSlots(
            modifier = Modifier.fillMaxWidth(),
            middle = middle,
            back = back,
            before = before,
            secondaryBefore = secondaryBefore,
            after = after,
            bottom = bottomContent,
            content = content,
            middleAlignment = null,
        )
        if (showBottomDivider.value) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(bottomDividerColor)
            )
        }
    }
}

@Composable
private fun TopBarSlots(
    modifier: Modifier,
    middle: TopBar.Middle?,
    back: TopBar.Before?,
    before: TopBar.Before?,
    secondaryBefore: TopBar.Before?,
    after: TopBar.After?,
    bottom: Bottom?,
    content: (@Composable () -> Unit)?,
    middleAlignment: TopBarMiddleAlignment?,
) {
    Column(modifier) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            back?.Content(Modifier)
            before?.Content(Modifier)
            secondaryBefore?.Content(Modifier)
            Box(
                Modifier.weight(1f),
                contentAlignment = if (middleAlignment == TopBarMiddleAlignment.Start) {
                    Alignment.CenterStart
                } else {
                    Alignment.Center
                },
            ) {
                middle?.Content(Modifier)
            }
            after?.Content(Modifier)
        }
        bottom?.Content(Modifier.fillMaxWidth())
        content?.invoke()
    }
}
