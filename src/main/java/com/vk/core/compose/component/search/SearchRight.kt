/*
 * Defines the search bar's right-slot actions. A common base carries overlayMode and a RowScope
 * content slot, and nested sealed classes provide companion invoke functions that build instances.
 * Clear, Filter and Icon pass their arguments to a remember overload from app.search.right, while
 * the microphone goes through rememberRightMicrophone. Callers hold the results as SearchRight and
 * place them by calling Content with a RowScope receiver.
 */
package com.vk.core.compose.component.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.search.right.remember
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.topbar.TopBarBoundsProvider
import com.vk.core.compose.theme.VkTheme

/**
 * Implementing TopBarBoundsProvider obliges every concrete subclass to expose bounds, and
 * RightMicrophoneImpl supplies them from its measured layout.
 */
abstract class SearchRight: TopBarBoundsProvider {

    /**
     * Backed by Compose state, so changing the mode recomposes content that reads it, such as the
     * microphone button.
     */
    var overlayMode by mutableStateOf(Search.OverlayMode.NONE)

    @Composable
    abstract fun RowScope.Content(modifier: Modifier)

    /**
     * Each nested sealed class exists as a namespace for a composable invoke, so
     * Clear(...) reads like a constructor but returns a remembered instance.
     */
    sealed class Clear : SearchRight() {
        companion object {
            @Composable
            operator fun invoke(
                iconDescription: String? = null,
                onClick: (() -> Unit)? = null,
                semantics: SemanticsConfiguration? = null
            ): SearchRight = remember(iconDescription, onClick, semantics)
        }
    }

    sealed class Filter : SearchRight() {
        companion object {
            /**
             * The default color reads the theme during composition, so it follows the current
             * VkTheme, whereas Icon defaults its color to null.
             */
            @Composable
            operator fun invoke(
                color: Color = VkTheme.colors.icon.iconPrimary,
                iconDescription: String? = null,
                onClick: (() -> Unit)? = null,
                semantics: SemanticsConfiguration? = null
            ): SearchRight = remember(color, iconDescription, onClick, semantics)
        }
    }

    sealed class Icon : SearchRight() {
        companion object {
            @Composable
            operator fun invoke(
                icon: Painter,
                color: Color? = null,
                iconDescription: String? = null,
                onClick: (() -> Unit)? = null,
                semantics: SemanticsConfiguration? = null
            ): SearchRight = remember(icon, color, iconDescription, onClick, semantics)
        }
    }

    sealed class SearchRightVoice : SearchRight() {

        /**
         * Abstract here so that voice variants expose their label and handler, and
         * RightMicrophoneImpl overrides both as state-backed vars.
         */
        abstract val description: String?

        abstract val onClick: (() -> Unit)?

        sealed class SearchRightVoiceMicrophone : SearchRightVoice() {
            companion object {
                @Composable
                operator fun invoke(
                    iconDescription: String? = null,
                    onClick: (() -> Unit)? = null,
                    semantics: SemanticsConfiguration? = null
                ): SearchRightVoice = rememberRightMicrophone(iconDescription, onClick, semantics)
            }
        }
    }
}
