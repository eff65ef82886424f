package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import mainScreenCommunicationStateUseCase.TextDefaults
import theme.textstyles.LocalCloudTextStyles

/**
 * Factories differ only in alignment; empty title and text are the defaults, and maxLines defaults
 * to 2.
 */
object CloudModalCardTextDefaults {
    @Composable
    fun center(
        title: String = "",
        titleStyle: TextStyle = LocalCloudTextStyles.current.title,
        text: String = "",
        textColor: Long = LocalCloudColors.current.text.primary,
        padding: PaddingValues = PaddingValues(0.dp),
        maxLines: Int = 2

    ): CloudModalCardTextSpec = CenterTextParams (
        title,
        titleStyle,
        text,
        textColor,
        padding,
        maxLines
    )

    @Composable
    fun left(
        title: String = "",
        titleStyle: TextStyle = LocalCloudTextStyles.current.title,
        text: String = "",
        textColor: Long = LocalCloudColors.current.text.primary,
        padding: PaddingValues = PaddingValues(0.dp),
        maxLines: Int = 2

    ): CloudModalCardTextSpec = LeftTextParams (
        title,
        titleStyle,
        text,
        textColor,
        padding,
        maxLines
    )

    /**
     * Holds values fixed at creation; only the alignment is looked up on each call, with center
     * alignment.
     */
    private class CenterTextParams(
        private val title: String,
        private val titleStyle: TextStyle,
        private val text: String,
        private val textColor: Long,
        private val padding: PaddingValues,
        private val maxLines: Int
    ): CloudModalCardTextSpec {

        @Composable
        override fun getText() = text
        @Composable
        override fun getTextColor() = textColor
        @Composable
        override fun getMaxLines() = maxLines
        @Composable
        override fun getAlign() = TextDefaults.alignments.center()
        @Composable
        override fun getTitle() = title
        @Composable
        override fun getPadding() = padding
        @Composable
        override fun getTitleStyle() = titleStyle
    }

    /**
     * Same as CenterTextParams except that the text is aligned to the start.
     */
    private class LeftTextParams(
        private val title: String,
        private val titleStyle: TextStyle,
        private val text: String,
        private val textColor: Long,
        private val padding: PaddingValues,
        private val maxLines: Int
    ): CloudModalCardTextSpec {

        @Composable
        override fun getText() = text
        @Composable
        override fun getTextColor() = textColor
        @Composable
        override fun getMaxLines() = maxLines
        @Composable
        override fun getAlign() = TextDefaults.alignments.start()
        @Composable
        override fun getTitle() = title
        @Composable
        override fun getPadding() = padding
        @Composable
        override fun getTitleStyle() = titleStyle
    }
}
