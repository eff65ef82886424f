/*
 * Draws a banner subheading in the subtitle style, with an optional line limit and overflow mode,
 * coloured from the inherited backgroundMode. The remember factory keeps one SubtitleImpl and on
 * each recomposition copies title, maxLines, overflow and configuration into it. Overflow goes
 * through setOverflow because it is held in a private MutableState rather than a delegated
 * property. Content reads all four states, so a change to any of them recomposes only the text.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.component.VkTextLego
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme
import app.compose.defaults.VkBannerDefaults
import style.TextDefault
import style.defaultOverflow

// Экземпляр создаётся один раз, параметры обновляются при каждой рекомпозиции
@Composable
internal fun BannerBase.BannerSubhead.Companion.remember(
    title: AnnotatedString,
    configuration: SemanticsConfiguration?,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextDefault = TextDefault.defaultOverflow
): BannerBase.BannerSubhead {
    // maxLines and overflow default to Int.MAX_VALUE and TextDefault.defaultOverflow, so callers
    // that omit them get no practical line limit.
    val instance = androidx.compose.runtime.remember {
        SubtitleImpl(
            title = title,
            maxLines = maxLines,
            overflow = overflow,
            configuration = configuration
        )
    }

    instance.title = title
    instance.maxLines = maxLines
    instance.setOverflow(overflow)
    instance.configuration = configuration

    return instance
}

internal class SubtitleImpl(
    title: AnnotatedString,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextDefault = TextDefault.defaultOverflow,
    configuration: SemanticsConfiguration?
) : BannerBase.BannerSubhead() {

    var title: AnnotatedString by mutableStateOf(title)
    var maxLines: Int by mutableStateOf(maxLines)
    /**
     * Kept as a private MutableState so it can only be changed through setOverflow; Content reads
     * overflow.value, which still subscribes it to updates.
     */
    private val overflow: MutableState<TextDefault> = mutableStateOf(overflow)
    var configuration: SemanticsConfiguration? by mutableStateOf(configuration)

    fun setOverflow(overflow: TextDefault) {
        this.overflow.value = overflow
    }

    @Composable
    override fun Content(modifier: Modifier) {
        val mod = modifier.applySemantics(configuration)
        VkTextLego(
            text = title,
            modifier = mod,
            textStyle = VkBannerDefaults.subtitleStyle(),
            color = VkBannerDefaults.subtitleColor(backgroundMode),
            maxLines = maxLines,
            overflow = overflow.value,
            isLego = VkTheme.isLego()
        )
    }

}
