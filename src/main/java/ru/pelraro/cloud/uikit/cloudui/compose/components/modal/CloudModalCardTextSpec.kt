package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * The title and description of a modal card, read by ModalTextSection inside composition.
 */
interface CloudModalCardTextSpec {
    val text: String
    val textColor: Color
    val maxLines: Int
    val align: TextAlign
    val title: String
    val contentPadding: PaddingValues
    val titleStyle: TextStyle
}
