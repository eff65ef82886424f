/*
 * Keeps one TitleImpl per call site across recompositions and reassigns its title, maxLines,
 * overflow and configuration on every call, so the remembered instance reflects the latest
 * arguments.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
@Suppress("FunctionName")
fun BannerContent.BannerTitle.Companion.rememberTitle(
    title: AnnotatedString,
    configuration: SemanticsConfiguration?,
    maxLines: Int = Int.MAX_VALUE,
    overflow: Int = k0.u_2.b.a(),
): BannerContent.BannerTitle {
    // Constructor values only matter on the first composition, because the assignments below
    // overwrite them.
    val component = remember { TitleImpl(title, maxLines, overflow, configuration) }
    component.title = title
    component.maxLines = maxLines
    component.overflow = overflow
    component.configuration = configuration
    return component
}
