/*
 * Draws a banner's description text in the banner description style, with a colour chosen from the
 * inherited backgroundMode. The remember factory feeds the latest text and semantics configuration
 * into the kept PlainDescriptionImpl, whose state-backed fields make Content recompose when either
 * one changes.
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

// Экземпляр создаётся один раз, параметры обновляются при каждой рекомпозиции
@Composable
internal fun BannerBase.BannerDescription.Base.Companion.remember(
    text: AnnotatedString,
    configuration: SemanticsConfiguration?
): BannerBase.BannerDescription {
    val instance = androidx.compose.runtime.remember {
        PlainDescriptionImpl(
            text = text,
            configuration = configuration
        )
    }

    // These writes run on every recomposition; a value equal to the stored one leaves readers
    // untouched, while a new text or configuration invalidates only Content.
    instance.text = text
    instance.configuration = configuration

    return instance
}

internal class PlainDescriptionImpl(
    text: AnnotatedString,
    configuration: SemanticsConfiguration?
) : BannerBase.BannerDescription.Base() {

    var text: AnnotatedString by mutableStateOf(text)
    var configuration: SemanticsConfiguration? by mutableStateOf(configuration)

    @Composable
    override fun Content(modifier: Modifier) {
        val mod = modifier.applySemantics(configuration)
        // isLego is read from the theme on each composition rather than stored, so a theme switch
        // is picked up without updating the instance.
        VkTextLego(
            text = text,
            modifier = mod,
            textStyle = VkBannerDefaults.descriptionStyle(),
            color = VkBannerDefaults.descriptionColor(backgroundMode),
            isLego = VkTheme.isLego()
        )
    }
}
