/*
 * A topbar trailing progress indicator that keeps its tint in Compose state. A caller can change
 * the tint on the same instance and the spinner redraws without being rebuilt. Content draws an
 * indeterminate circular spinner centred in a fixed box and ignores the fraction.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class ProgressIndicatorImpl internal constructor(
    tint: Color
): TopBar.After.Main.ProgressIndicator() {

    /**
     * The tint is held in Compose state, so reading it in Content subscribes the spinner to later
     * changes.
     */
    private val tintState = mutableStateOf(tint)

    var tint: Color
        get() = tintState.value
        set(value) {
            tintState.value = value
        }

    @Composable
    override fun Content(
        modifier: Modifier,
        fraction: State<Float>
    ) {
        // 44 dp minus 10 dp of padding on each side leaves a 24 dp area for the spinner.
        Box(
            modifier = modifier
                .size(Dp(44f))
                .padding(Dp(10f)),
            contentAlignment = Alignment.Center
        ) {
            // With no progress value given, the spinner is indeterminate.
            CircularProgressIndicator(
                color = tint,
                strokeWidth = Dp(2f)
            )
        }
    }
}
