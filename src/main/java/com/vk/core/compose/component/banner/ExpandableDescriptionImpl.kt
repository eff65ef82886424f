/*
 * Supplies an expandable banner description whose text, expand state, button labels, colours and
 * callbacks live in Compose snapshot state, and Content passes them to VkExpandableText along with
 * the banner's description style and colour. isExpanded is never changed inside this class:
 * onExpand and onCollapse only call back, so the text keeps its current state until something
 * writes isExpanded.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import app.compose.defaults.VkBannerDefaults
import com.vk.core.compose.component.VkExpandableText
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics

/**
 * maxCollapsedLines defaults to 2 lines shown while collapsed; the collapse button is hidden by
 * default, collapseButtonText is null and onCollapse does nothing.
 */
internal class ExpandableDescriptionImpl(
    text: AnnotatedString,
    isExpanded: Boolean,
    onExpand: () -> Unit,
    expandButtonText: String,
    maxCollapsedLines: Int = 2,
    collapseButtonText: String? = null,
    showCollapseButton: Boolean = false,
    onCollapse: () -> Unit = { },
    expandButtonColor: Color,
    collapseButtonColor: Color,
    semanticsConfiguration: SemanticsConfiguration? = null,
) : BannerBase2.BannerDescription.ExpandableDescription() {
    // As with the button, every property is a separate snapshot state, so replacing one value
    // recomposes Content without rebuilding the object.
    var text: AnnotatedString by mutableStateOf(text)
    var isExpanded: Boolean by mutableStateOf(isExpanded)
    var onExpand: () -> Unit by mutableStateOf(onExpand)
    var expandButtonText: String by mutableStateOf(expandButtonText)
    // mutableIntStateOf stores the Int without boxing it.
    var maxCollapsedLines: Int by mutableIntStateOf(maxCollapsedLines)
    var collapseButtonText: String? by mutableStateOf(collapseButtonText)
    var showCollapseButton: Boolean by mutableStateOf(showCollapseButton)
    var onCollapse: () -> Unit by mutableStateOf(onCollapse)
    var expandButtonColor: Color by mutableStateOf(expandButtonColor)
    var collapseButtonColor: Color by mutableStateOf(collapseButtonColor)
    var semanticsConfiguration: SemanticsConfiguration? by mutableStateOf(semanticsConfiguration)

    // Parameter names are translated here: the collapse button becomes VkExpandableText's abbrev
    // text, colour and visibility, and onCollapse is wired to its onClick.
    @Composable
    override fun Content(modifier: Modifier) {
        // Text style, link style and collapse button style all use the banner's description style.
        // The text color follows the background mode the banner sets, so it updates when that
        // mode changes.
        VkExpandableText(
            text = text,
            isExpanded = isExpanded,
            onExpand = onExpand,
            modifier = modifier.applySemantics(semanticsConfiguration),
            expandText = expandButtonText,
            collapsedMaxLines = maxCollapsedLines,
            abbrevText = collapseButtonText,
            displayAbbrev = showCollapseButton,
            expandTextColor = expandButtonColor,
            abbrevColor = collapseButtonColor,
            onClick = onCollapse,
            textStyle = VkBannerDefaults.descriptionStyle(),
            expandTextStyle = VkBannerDefaults.descriptionStyle(),
            textColor = VkBannerDefaults.descriptionColor(backgroundMode),
            expandTextStyle2 = VkBannerDefaults.descriptionStyle(),
        )
    }
}
