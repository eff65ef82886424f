/*
 * Keeps one ProgressIndicatorImpl per call site across recompositions.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
fun TopBar.After.Main.ProgressIndicator.Companion.remember(
    tint: Color
): ProgressIndicatorImpl {
    val indicator = remember {
        ProgressIndicatorImpl(
            tint = tint
        )
    }

    // The remember block runs only once, so without this assignment later tint changes would be
    // dropped.
    indicator.tint = tint

    return indicator
}
