package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Values read inside composition, so implementations may resolve them from composition locals.
 */
interface CloudModalCardTextSpec {
    @Composable
    fun getText(): String
    @Composable
    fun getTextColor(): Long
    @Composable
    fun getMaxLines(): Int

    /**
     * Returns the alignment produced by TextDefaults.alignments, not a Compose TextAlign.
     */
    @Composable
    fun getAlign(): Int

    @Composable
    fun getTitle(): String

    @Composable
    fun getPadding(): PaddingValues

    @Composable
    fun getTitleStyle(): TextStyle
}
