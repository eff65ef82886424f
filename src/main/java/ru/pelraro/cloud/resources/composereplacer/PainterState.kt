package ru.pelraro.cloud.resources.composereplacer

import android.graphics.Bitmap
import androidx.compose.ui.graphics.painter.Painter

/** What an [AsyncImagePainter] draws: the default painter, or the loaded replacement. */
sealed class PainterState {
    abstract val painter: Painter

    data class Empty(override val painter: Painter) : PainterState()

    data class Success(override val painter: Painter, val bitmap: Bitmap) : PainterState()
}
