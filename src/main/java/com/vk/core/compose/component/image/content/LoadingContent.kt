/*
 * Draws a loading placeholder: a spacer that fills its bounds with the theme's placeholder color
 * and applies optional semantics. The companion invoke keeps one instance per call site and writes
 * the latest configuration into it on every recomposition, and render reads that value back.
 */
package com.vk.core.compose.component.image.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme

class LoadingContent private constructor(
    configuration: SemanticsConfiguration?
) : ImageContent {

    /**
     * Compose state backs the property, so render is recomposed when invoke assigns a different
     * configuration.
     */
    private val configurationState = mutableStateOf(configuration)

    var configuration: SemanticsConfiguration?
        by configurationState

    @Composable
    override fun render(size: Long, modifier: Modifier) {
        Spacer(
            modifier = modifier
                .applySemantics(configuration)
                .fillMaxSize()
                .background(VkTheme.colors.image.imagePlaceholder)
        )
    }

    companion object {
        /**
         * Содержимое, отображающее изображение-заполнитель.
         *
         * @param configuration Конфигурация семантики
         */
        @Composable
        operator fun invoke(configuration: SemanticsConfiguration? = null): ImageContent {
            // remember has no keys, so the constructor argument matters only on first composition;
            // the next line keeps it current afterwards.
            val content = remember { LoadingContent(configuration) }
            content.configuration = configuration
            return content
        }
    }
}
