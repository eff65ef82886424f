/*
 * Decorates another Before slot with a fixed opacity by drawing its content inside a Box that has
 * an alpha modifier.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.vk.core.compose.component.topbar.TopBar.Before

private class AlphaWrapperBefore(
    private val delegate: Before,
    private val slotAlpha: Float,
) : Before() {

    @Composable
    override fun Content(modifier: Modifier) {
        // A fully transparent slot is not composed at all
        if (slotAlpha > 0) {
            Box(modifier.alpha(slotAlpha)) {
                // The caller's modifier stays on the Box, so the delegate gets an empty Modifier
                // instead of that one.
                delegate.Content(Modifier)
            }
        }
    }
}
