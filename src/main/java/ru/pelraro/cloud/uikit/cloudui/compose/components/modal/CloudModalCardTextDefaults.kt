/*
 * Builds CloudModalCardTextSpec values for a modal card's title and description. The two factories
 * take the same parameters with the same defaults and differ only in alignment. Both defaults for
 * the title style and the text colour read composition locals, so these factories can only be
 * called from composable code. The implementing classes are private, so callers work with the
 * interface alone.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles

object CloudModalCardTextDefaults {
    /**
     * With no arguments, the result has an empty title and text, zero padding, maxLines 2 and
     * TextAlign.Center. The padding argument becomes contentPadding.
     */
    @Composable
    fun center(
        title: String = "",
        titleStyle: TextStyle = LocalCloudTextStyles.current.title,
        text: String = "",
        textColor: Color = LocalCloudColors.current.text.primary,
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
        textColor: Color = LocalCloudColors.current.text.primary,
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
     * A plain holder that maps each constructor argument to the matching interface property. Only
     * align is fixed rather than passed in.
     */
    private class CenterTextParams(
        override val title: String,
        override val titleStyle: TextStyle,
        override val text: String,
        override val textColor: Color,
        override val contentPadding: PaddingValues,
        override val maxLines: Int
    ): CloudModalCardTextSpec {
        override val align: TextAlign get() = TextAlign.Center
    }

    private class LeftTextParams(
        override val title: String,
        override val titleStyle: TextStyle,
        override val text: String,
        override val textColor: Color,
        override val contentPadding: PaddingValues,
        override val maxLines: Int
    ): CloudModalCardTextSpec {
        /**
         * Start follows the layout direction, so the text is right-aligned in RTL layouts.
         */
        override val align: TextAlign get() = TextAlign.Start
    }
}
