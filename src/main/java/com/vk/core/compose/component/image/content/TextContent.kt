/*
 * Draws a text avatar: up to two uppercase characters centered over a brush background, sized from
 * both the requested size and the space actually available. The companion invoke keeps one
 * instance per call site and pushes the latest background, text and configuration into Compose
 * state on each recomposition, so render picks up changes in place. A second invoke derives the
 * background from a profile type and passes no semantics configuration.
 */
package com.vk.core.compose.component.image.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import app.compose.defaults.avatarDefaults
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import com.vk.core.compose.component.defaults.avatarStyle
import com.vk.core.compose.component.defaults.legoAvatarStyle
import app.compose.defaults.PictureDefaults
import app.compose.defaults.ProfileType
import com.vk.core.compose.component.vkCustomText
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme
import typography.TextDefaults

class TextContent private constructor(
    background: Brush,
    text: String,
    configuration: SemanticsConfiguration?
) : ImageContent {

    /**
     * Each property has its own state object, so a change to one of them invalidates only the
     * reads of that property.
     */
    private val backgroundState = mutableStateOf(background)
    private val textState = mutableStateOf(text)
    private val configurationState = mutableStateOf(configuration)

    var background: Brush by backgroundState

    var text: String by textState

    var configuration: SemanticsConfiguration? by configurationState

    @Composable
    override fun render(
        size: Long,
        modifier: Modifier
    ) {
        // BoxWithConstraints is needed here because maxWidth and maxHeight are read inside its
        // content lambda for the font size.
        BoxWithConstraints(
            modifier = modifier
                .applySemantics(configuration)
                .fillMaxSize()
                .background(background),
            contentAlignment = Alignment.Center
        ) {
            // The glyph height follows both the requested size and the available width
            val fontSize = PictureDefaults.textSize(size.toDpSize(), DpSize(maxWidth, maxHeight))
            vkCustomText(
                text = text.take(2).uppercase(),
                textAlign = TextDefaults.align(),
                color = avatarDefaults().backgroundColor(),
                fontSize = fontSize,
                lineHeight = fontSize,
                maxLines = 1,
                typography = if (VkTheme.isLego) {
                    VkTheme.typography.legoAvatarStyle
                } else {
                    VkTheme.typography.avatarStyle
                }
            )
        }
    }

    companion object {
        /**
         * Содержимое, отображающее текстовое изображение.
         *
         * @param background Фон
         * @param text Текст
         * @param configuration Конфигурация семантики
         */
        @Composable
        operator fun invoke(
            background: Brush,
            text: String,
            configuration: SemanticsConfiguration? = null
        ): TextContent {
            // Like LoadingContent, remember has no keys: construction happens once, and the three
            // assignments below refresh the state on later recompositions.
            val content = remember { TextContent(background, text, configuration) }
            content.background = background
            content.text = text
            content.configuration = configuration
            return content
        }

        /**
         * Содержимое, отображающее текстовое изображение с заданным типом профиля.
         *
         * @param profileType Тип профиля
         * @param text Текст
         */
        @Composable
        operator fun invoke(
            profileType: ProfileType,
            text: String
        ): TextContent {
            // The gradient is resolved from the profile type on every call, and configuration
            // falls back to its null default.
            return invoke(avatarDefaults().gradientBackground(profileType), text)
        }
    }
}

/** The size packed into one Long (width in the high 32 bits, height in the low), as a DpSize. */
private fun Long.toDpSize(): DpSize = DpSize(Dp(unpackFloat1(this)), Dp(unpackFloat2(this)))
