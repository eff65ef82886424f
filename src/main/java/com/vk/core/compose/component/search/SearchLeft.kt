package com.vk.core.compose.component.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.component.semantics.SemanticsConfiguration

/**
 * Base for the left slot; overlayMode and tint are state so the parent can restyle an existing
 * instance.
 */
abstract class SearchLeft {

    /** Режим наложения — меняет цвет кнопки назад. */
    var overlayMode by mutableStateOf(Search.OverlayMode.NONE)

    /** Явный tint иконки; если null — берётся по overlayMode. */
    var tint by mutableStateOf<Color?>(null)

    @Composable
    abstract fun Content(modifier: Modifier)

    /**
     * Sealed with only a companion, so callers build it through invoke, which returns a remembered
     * implementation.
     */
    sealed class SearchLeftBack : SearchLeft() {
        companion object {
            @Composable
            operator fun invoke(
                iconDescription: String? = null,
                onClick: (() -> Unit)? = null,
                semantics: SemanticsConfiguration? = null
            ): SearchLeft = rememberLeftBack(iconDescription, onClick, semantics)

            /** The back action drawn with [icon] instead of the theme's back icon. */
            @Composable
            operator fun invoke(
                icon: Painter,
                onClick: (() -> Unit)?,
            ): SearchLeft {
                // Created once per call site; later arguments are written into the same instance.
                val impl = remember { LeftBackImpl(onClick = onClick) }
                impl.onClick = onClick
                impl.icon = icon
                return impl
            }
        }
    }
}
