/*
 * Defines the base type for trailing banner elements: a background mode held in shared state, plus
 * an abstract Content that draws the element. The companion invoke on AfterDismiss lets callers
 * write AfterDismiss(...). It delegates to rememberAfterDismiss, so each call site gets one
 * remembered instance refreshed with the latest arguments.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.component.semantics.SemanticsConfiguration

abstract class BannerAfter {

    /**
     * Held as snapshot state, so a change made through applyBackgroundMode recomposes any content
     * that reads it, such as the default dismiss tint.
     */
    var backgroundMode by mutableStateOf(BackgroundMode.Auto)

    fun applyBackgroundMode(mode: BackgroundMode) {
        backgroundMode = mode
    }

    @Composable
    abstract fun Content(modifier: Modifier)

    sealed class AfterChevron : BannerAfter() {

        companion object {
            @Composable
            operator fun invoke(
                onClick: (() -> Unit)? = null,
                contentDescription: String? = null,
                configuration: SemanticsConfiguration? = null,
            ): AfterChevron {
                return remember(onClick, contentDescription, configuration)
            }
        }
    }

    sealed class AfterDismiss : BannerAfter() {

        companion object {
            @Composable
            operator fun invoke(
                onClick: (() -> Unit)? = null,
                contentDescription: String? = null,
                configuration: SemanticsConfiguration? = null,
                icon: Painter? = null,
                iconTint: Color? = null,
                alignment: Alignment = Alignment.TopStart,
            ): AfterDismiss {
                // Arguments are passed by position, so their order must match
                // rememberAfterDismiss: onClick, contentDescription, configuration, icon,
                // iconTint, alignment.
                return rememberAfterDismiss(onClick, contentDescription, configuration, icon, iconTint, alignment)
            }
        }
    }
}
