/*
 * Draws an integer as a badge whose characters each slide and fade on their own when the value
 * changes. VkCounter keeps the value from the last applied composition and compares it with the
 * new one to get the direction and whether anything changed. It formats the label with an optional
 * trim limit and builds one enter and one exit transition. It then gives each character to its own
 * AnimatedContent, which draws it through CounterChar. The appearance overload only picks colors,
 * and pinSettledFirstBaseline keeps the reported baseline steady while the glyphs move.
 */
package com.vk.core.compose.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.layout.AlignmentLine
import app.compose.defaults.ButtonColorSource
import com.vk.core.compose.component.defaults.CounterAppearance
import com.vk.core.compose.component.defaults.CounterMode
import com.vk.core.compose.component.defaults.CounterSize
import com.vk.core.compose.component.defaults.CounterTrimLimit
import com.vk.core.compose.component.defaults.VkCounterDefaults
import com.vk.core.compose.theme.VkTheme

@Composable
fun VkCounter(
    value: Int,
    size: CounterSize,
    modifier: Modifier = Modifier,
    mode: CounterMode = CounterMode.Primary,
    color: ButtonColorSource = VkCounterDefaults.colors(mode),
    limit: CounterTrimLimit = CounterTrimLimit.None,
    animated: Boolean = true,
) {
    // Holds the value from the last applied composition and is written only by the SideEffect at
    // the end, so during the composition where value goes from 5 to 6 it still reads 5.
    var previousValue by remember { mutableIntStateOf(value) }
    val currentValue by rememberUpdatedState(value)
    // Recomputes whenever either state changes. For 5 to 6 this is true, and for 6 to 5 it is
    // false, so the digits slide the other way.
    val isIncreasing by remember { derivedStateOf { currentValue > previousValue } }
    // The trim limit is used only under the Lego theme; any other theme always shows the full
    // number.
    val trimLimit = if (VkTheme.isLego) limit else CounterTrimLimit.None
    // Keyed on trimLimit so a new formatter state is made when the limit changes; value changes
    // are already tracked through currentValue.
    val label by remember(trimLimit) { derivedStateOf { VkCounterDefaults.formatWithTrimLimit(currentValue, trimLimit) } }
    val isSame by remember { derivedStateOf { currentValue == previousValue } }
    // The caller's modifier goes first, so the pinned baseline covers the whole badge, background
    // included.
    val motionModifier = modifier.pinSettledFirstBaseline(size, mode)
    Box(
        motionModifier
            .then(
                if (mode == CounterMode.Tertiary) {
                    // Tertiary gets no fixed height, no minimum width and, through clip below, no
                    // clipping to the shape.
                    Modifier
                } else {
                    // The minimum width equals the height, so a one-digit label gets a shape as
                    // wide as it is tall.
                    Modifier.height(VkCounterDefaults.size(size)).widthIn(min = VkCounterDefaults.size(size))
                },
            )
            .graphicsLayer {
                shape = VkCounterDefaults.getShape()
                clip = mode != CounterMode.Tertiary
            }
            .background(color.containerColor().value),
        contentAlignment = Alignment.Center,
    ) {
        // Vertical distance added to the half-height slide of each character
        val slideOffset = with(LocalDensity.current) { VkCounterDefaults.textVerticalPadding(mode).roundToPx() * 2 }
        // All three specs last 200 ms with linear easing, so fade, slide and width change end
        // together. They are remembered so the transition helpers' remember keys stay equal across
        // recompositions.
        val fadeSpec = remember { tween<Float>(durationMillis = 200, easing = LinearEasing) }
        val sizeSpec = remember { tween<IntSize>(durationMillis = 200, easing = LinearEasing) }
        val slideSpec = remember { tween<IntOffset>(durationMillis = 200, easing = LinearEasing) }
        // With fullHeight 20 and slideOffset 4, an increase brings the new glyph in from 20/2-4 =
        // 6 px below and sends the old one out to 6 px above; a decrease mirrors this.
        val enter = rememberEnterTransition(animated, isSame, fadeSpec, slideSpec, isIncreasing, slideOffset)
        val exit = rememberExitTransition(animated, isSame, fadeSpec, slideSpec, isIncreasing, slideOffset)
        Row(
            modifier = Modifier
                .then(if (VkTheme.isLego) Modifier.heightIn(max = VkCounterDefaults.size(size)) else Modifier)
                .padding(vertical = VkCounterDefaults.textVerticalPadding(mode))
                .animateContentSize(sizeSpec),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.size(VkCounterDefaults.textHorizontalPadding(size, mode)))
            // Every character of the label is animated on its own
            for (index in label.indices) {
                AnimatedContent(
                    targetState = label[index],
                    transitionSpec = { enter togetherWith exit },
                    label = "VkCounterCharSlide",
                ) { char -> CounterChar(char, enter, exit, mode, size, color) }
            }
            Spacer(Modifier.size(VkCounterDefaults.textHorizontalPadding(size, mode)))
        }
    }
    // Runs only after the composition is applied, which keeps the old value readable while the new
    // one is being drawn.
    SideEffect { previousValue = value }
}

@Composable
private fun rememberEnterTransition(
    animated: Boolean,
    isSame: Boolean,
    fadeSpec: FiniteAnimationSpec<Float>,
    slideSpec: FiniteAnimationSpec<IntOffset>,
    isIncreasing: Boolean,
    offset: Int,
): EnterTransition = remember(animated, isSame, isIncreasing, fadeSpec, slideSpec, offset) {
    // With animation off, or when the value is unchanged, characters swap with no motion.
    if (animated && !isSame) {
        fadeIn(fadeSpec) + slideInVertically(
            slideSpec,
            if (isIncreasing) { { fullHeight -> fullHeight / 2 - offset } } else { { fullHeight -> -fullHeight / 2 + offset } },
        )
    } else {
        EnterTransition.None
    }
}

@Composable
private fun rememberExitTransition(
    animated: Boolean,
    isSame: Boolean,
    fadeSpec: FiniteAnimationSpec<Float>,
    slideSpec: FiniteAnimationSpec<IntOffset>,
    isIncreasing: Boolean,
    offset: Int,
): ExitTransition = remember(animated, isSame, isIncreasing, fadeSpec, slideSpec, offset) {
    // Mirrors the enter transition: the old glyph leaves toward the side opposite to where the new
    // one enters.
    if (animated && !isSame) {
        fadeOut(fadeSpec) + slideOutVertically(
            slideSpec,
            if (isIncreasing) { { fullHeight -> -fullHeight / 2 + offset } } else { { fullHeight -> fullHeight / 2 - offset } },
        )
    } else {
        ExitTransition.None
    }
}

@Composable
private fun CounterChar(
    char: Char,
    enter: EnterTransition,
    exit: ExitTransition,
    mode: CounterMode,
    size: CounterSize,
    color: ButtonColorSource,
) {
    // Starts hidden and is set to visible at once, so a glyph appearing at a new position, such as
    // the extra digit from 9 to 10, plays the enter transition.
    val visibleState = remember { MutableTransitionState(false) }
    visibleState.targetState = true
    AnimatedVisibility(visibleState = visibleState, modifier = Modifier, enter = enter, exit = exit) {
        // The Lego theme draws through VkTextLego limited to one line; other themes use
        // vkAnnotatedText.
        if (VkTheme.isLego) {
            VkTextLego(
                AnnotatedString(char.toString()),
                Modifier,
                textStyle = VkCounterDefaults.textStyle(mode, size),
                color = color.contentColor().value,
                maxLines = 1,
            )
        } else {
            vkAnnotatedText(
                AnnotatedString(char.toString()),
                Modifier,
                textStyle = VkCounterDefaults.textStyle(mode, size),
                color = color.contentColor().value,
            )
        }
    }
}

@Composable
fun VkCounter(
    value: Int,
    size: CounterSize,
    appearance: CounterAppearance,
    modifier: Modifier = Modifier,
    mode: CounterMode = CounterMode.Primary,
    limit: CounterTrimLimit = CounterTrimLimit.None,
    animated: Boolean = true,
) {
    // Delegates with colors resolved from both mode and appearance.
    VkCounter(value, size, modifier, mode, VkCounterDefaults.colors(mode, appearance), limit, animated)
}

/**
 * Keeps reporting the first baseline that was measured until size, mode or theme change.
 */
private fun Modifier.pinSettledFirstBaseline(size: CounterSize, mode: CounterMode): Modifier = composed {
    val isLego = VkTheme.isLego
    // -1 marks a baseline not yet captured; the key resets it when size, mode or theme change.
    var firstBaseline by remember(size, mode, isLego) { mutableIntStateOf(-1) }
    Modifier.layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        if (firstBaseline < 0) {
            val measuredBaseline = placeable[FirstBaseline]
            // Int.MIN_VALUE means the child reported no first baseline, so nothing is stored and
            // the next measure tries again.
            if (measuredBaseline != Int.MIN_VALUE) {
                firstBaseline = measuredBaseline
            }
        }
        val baseline = firstBaseline
        // Reports the captured baseline rather than the current one, so sliding glyphs don't shift
        // alignment in the parent. With no capture yet, no alignment line is reported at all.
        layout(placeable.width, placeable.height, mapOf<AlignmentLine, Int>(FirstBaseline to baseline).takeIf { baseline >= 0 } ?: emptyMap()) {
            placeable.placeRelative(0, 0)
        }
    }
}
