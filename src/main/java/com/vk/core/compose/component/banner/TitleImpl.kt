/*
 * Draws a banner title with the title style, a line limit, an overflow mode and a colour from the
 * inherited backgroundMode. TitleImpl holds each parameter in snapshot state, so assigning a
 * property or calling setOverflow recomposes Content with the new value.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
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

internal class TitleImpl(
    title: AnnotatedString,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextDefault = TextDefault.defaultOverflow,
    configuration: SemanticsConfiguration?
) : BannerBase.BannerTitle() {

    var title: AnnotatedString by mutableStateOf(title)
    /**
     * Defaults to Int.MAX_VALUE, which leaves the title without a practical line limit.
     */
    var maxLines: Int by mutableStateOf(maxLines)
    /**
     * Unlike the subtitle's, this MutableState is internal, so code in the module can read or set
     * overflow.value directly as well as through setOverflow.
     */
    internal val overflow = mutableStateOf(overflow)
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
            textStyle = VkBannerDefaults.titleStyle(),
            color = VkBannerDefaults.titleColor(backgroundMode),
            maxLines = maxLines,
            overflow = overflow.value,
            isLego = VkTheme.isLego()
        )
    }

}
