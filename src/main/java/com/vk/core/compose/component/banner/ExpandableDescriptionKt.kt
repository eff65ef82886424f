/*
 * Supplies a composable factory that keeps one ExpandableDescriptionImpl per call site across
 * recompositions and keeps its properties in step with the caller. The object is built once by a
 * keyless remember; then all eleven properties are reassigned from the current arguments on every
 * recomposition, and that same instance is returned.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.theme.VkTheme

/**
 * maxCollapsedLines defaults to 2, showCollapseButton to false with a no-op onCollapse, and both
 * button colors to the theme's accent text color, which is read from VkTheme during composition.
 */
@Composable
fun BannerBase2.BannerDescription.ExpandableDescription.Companion.remember(
    text: AnnotatedString,
    isExpanded: Boolean,
    onExpand: () -> Unit,
    expandButtonText: String,
    maxCollapsedLines: Int = 2,
    collapseButtonText: String? = null,
    showCollapseButton: Boolean = false,
    onCollapse: () -> Unit = {},
    expandButtonColor: Color = VkTheme.colors.text.textAccent,
    collapseButtonColor: Color = VkTheme.colors.text.textAccent,
    semanticsConfiguration: SemanticsConfiguration? = null,
): BannerBase2.BannerDescription.ExpandableDescription {
    // With no keys, remember runs this block only on the first composition, so the constructor
    // only ever sees the first call's values.
    val description = remember {
        ExpandableDescriptionImpl(
            text = text,
            isExpanded = isExpanded,
            onExpand = onExpand,
            expandButtonText = expandButtonText,
            maxCollapsedLines = maxCollapsedLines,
            collapseButtonText = collapseButtonText,
            showCollapseButton = showCollapseButton,
            onCollapse = onCollapse,
            expandButtonColor = expandButtonColor,
            collapseButtonColor = collapseButtonColor,
            semanticsConfiguration = semanticsConfiguration,
        )
    }

    // Reassigning every property here is what carries later argument changes, including fresh
    // lambdas, into the retained instance; dropping any line would freeze that property at its
    // first value.
    description.text = text
    description.isExpanded = isExpanded
    description.onExpand = onExpand
    description.expandButtonText = expandButtonText
    description.maxCollapsedLines = maxCollapsedLines
    description.collapseButtonText = collapseButtonText
    description.showCollapseButton = showCollapseButton
    description.onCollapse = onCollapse
    description.expandButtonColor = expandButtonColor
    description.collapseButtonColor = collapseButtonColor
    description.semanticsConfiguration = semanticsConfiguration

    return description
}
