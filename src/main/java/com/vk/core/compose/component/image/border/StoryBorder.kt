/*
 * Declares four story colors and builds a ColorBorder with a gap, mapping the chosen value through
 * avatarDefaults().storyBorderColor. Blue is used when no color is given.
 */
package com.vk.core.compose.component.image.border

import androidx.compose.runtime.Composable
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import app.compose.defaults.avatarDefaults

interface StoryBorder {

    enum class Color {
        Blue,
        Grey,
        Red,
        Green
    }

    companion object {

        @Composable
        operator fun invoke(
            color: Color = Color.Blue,
            configuration: SemanticsConfiguration? = null
        ): ColorBorder = ColorBorder(
            color = avatarDefaults().storyBorderColor(color),
            withGap = true,
            configuration = configuration
        )
    }
}
