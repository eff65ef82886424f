/*
 * Renders the chevron shown after a banner's content. It is a clickable icon button when a click
 * handler is given and a plain icon otherwise. The remember factory keeps one AfterChevronImpl per
 * call site and pushes the latest arguments into its snapshot-backed properties on every
 * recomposition, so Content, which reads them, recomposes only when one of them changes. Size,
 * icon, paddings and tint all come from VkBannerDefaults, with the tint picked from the inherited
 * backgroundMode.
 */
package com.vk.core.compose.component.banner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.VkIcon
import com.vk.core.compose.component.VkIconButton
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import app.compose.defaults.VkBannerDefaults

@Composable
internal fun BannerAfter.AfterChevron.Companion.remember(
    onClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    configuration: SemanticsConfiguration? = null
): BannerAfter.AfterChevron {
    // No keys are passed, so the constructor arguments only seed the first composition; later
    // values arrive through the assignments below.
    val instance = androidx.compose.runtime.remember {
        AfterChevronImpl(
            contentDescription = contentDescription,
            onClick = onClick,
            configuration = configuration
        )
    }

    // Writing an equal value to a mutableStateOf property is not a change under its default
    // policy, so unchanged arguments trigger no recomposition.
    instance.contentDescription = contentDescription
    instance.onClick = onClick
    instance.configuration = configuration

    return instance
}

internal class AfterChevronImpl(
    contentDescription: String?,
    onClick: (() -> Unit)?,
    configuration: SemanticsConfiguration?
) : BannerAfter.AfterChevron() {

    var configuration: SemanticsConfiguration? by mutableStateOf(configuration)
    var contentDescription: String? by mutableStateOf(contentDescription)
    var onClick: (() -> Unit)? by mutableStateOf(onClick)

    @Composable
    override fun Content(modifier: Modifier) {

        val padding = VkBannerDefaults.chevronPaddings()

        // Padding comes before fillMaxWidth, so the Box fills the available width minus the
        // horizontal chevron paddings, and the semantics apply to that inner area.
        val mod = modifier
            .padding(padding.left, padding.top, padding.right, padding.bottom)
            .fillMaxWidth()
            .applySemantics(configuration)

        Box(
            modifier = mod,
            contentAlignment = Alignment.Center
        ) {
            // С обработчиком нажатия — кнопка, без него — просто иконка
            onClick?.let { click ->
                VkIconButton(
                    onClick = click,
                    size = VkBannerDefaults.chevronSize(),
                    icon = VkBannerDefaults.chevronIcon(),
                    contentDescription = contentDescription,
                    tint = VkBannerDefaults.chevronIconTint(backgroundMode)
                )
            } ?: VkIcon(
                modifier = Modifier.size(VkBannerDefaults.chevronSize()),
                painter = VkBannerDefaults.chevronIcon(),
                contentDescription = contentDescription,
                tint = VkBannerDefaults.chevronIconTint(backgroundMode)
            )
        }
    }
}
