package ui.gradients

import android.graphics.drawable.GradientDrawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.gradient.createLinearGradient
import com.vk.core.compose.theme.VkTheme

object VkGradients {

    @Composable
    fun gradient(orientation: GradientDrawable.Orientation): Brush {
        // Six stops run from transparent through rising alpha fractions of the header background
        // color, up to its full alpha.
        return VkTheme.colors.header.headerBackground.let { color ->
            listOf(
                Color.Transparent,
                color.copy(alpha = color.alpha * 0.05f),
                color.copy(alpha = color.alpha * 0.20f),
                color.copy(alpha = color.alpha * 0.80f),
                color.copy(alpha = color.alpha * 0.95f),
                color,
            )
        }.let { createLinearGradient(orientation, it) }
    }
}
