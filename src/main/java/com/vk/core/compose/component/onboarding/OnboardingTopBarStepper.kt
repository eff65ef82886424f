/*
 * Shows the onboarding step dots in a top bar middle slot, shifted sideways so they sit at the
 * center of the window rather than the center of the slot. Content measures where its full-width
 * box lands in the window and stores the needed shift in a remembered int state. The dots read
 * that shift in an offset lambda during placement. Constructor values are held in snapshot state,
 * so callers can reassign them and the slot recomposes.
 */
package com.vk.core.compose.component.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import com.vk.core.compose.component.topbar.TopBar
import kotlin.math.roundToInt

/**
 * Top bar middle slot that shows [VkOnboardingStepsDotsLego]
 * horizontally centered on the window.
 */
internal class OnboardingTopBarStepper(
    currentPage: Int,
    pagesCount: Int,
    type: OnboardingType,
    showSteps: Boolean,
    stepText: (Int, Int) -> AnnotatedString,
) : TopBar.Middle() {

    /**
     * Each property is backed by mutableStateOf, so assigning a new value from outside recomposes
     * Content.
     */
    var currentPage by mutableStateOf(currentPage)
    var pagesCount by mutableStateOf(pagesCount)
    var type by mutableStateOf(type)
    var showSteps by mutableStateOf(showSteps)
    var stepText by mutableStateOf(stepText)

    @Composable
    override fun Content(modifier: Modifier) {
        // When steps are hidden nothing is emitted, so the slot stays empty.
        if (!showSteps) return
        // Starts at 0, so the dots sit at the box center until the first positioning callback
        // runs.
        val stateOffset = remember { mutableIntStateOf(0) }
        val screenWidth = LocalWindowInfo.current.containerSize.width
        // Keyed on the window width, so a width change builds a new callback that captures the new
        // width.
        val onPositionedUpdater =
            remember(screenWidth) {
                { coordinates: LayoutCoordinates ->
                    stateOffset.offsetChanged(
                        width = screenWidth,
                        coordinates = coordinates
                    )
                }
            }
        // The position is measured on the box, but the shift is applied to the child, so the shift
        // never changes the measured position and cannot feed back into it.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .onGloballyPositioned(onPositionedUpdater),
            contentAlignment = Alignment.Center
        ) {
            // The lambda form of offset reads the state during placement, so a new shift only
            // re-places the dots and does not recompose them.
            VkOnboardingStepsDotsLego(
                modifier = Modifier.offset { stateOffset.computeOffset(density = this) },
                currentPage = currentPage,
                pagesCount = pagesCount,
                type = type,
                stepText = stepText
            )
        }
    }

    /**
     * Example: a window 1080 px wide and a box at x = 100 with width 800 give a box center of 500,
     * so the shift is 540 − 500 = 40 px to the right.
     */
    private fun MutableIntState.offsetChanged(width: Int, coordinates: LayoutCoordinates) {
        // Horizontal shift that moves the center of the box to the center of the window
        intValue = (width / 2f - (coordinates.positionInWindow().x + coordinates.size.width / 2f)).roundToInt()
    }

    /**
     * The value is already in pixels, so density is not used, and the vertical offset stays 0.
     */
    private fun MutableIntState.computeOffset(density: Density): IntOffset = IntOffset(intValue, 0)
}
