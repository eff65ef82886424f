package ru.pelraro.cloud.resources.composereplacer

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

object DrawableResources {
    @Composable
    fun painterResource(@DrawableRes id: Int): Painter =
        ru.pelraro.cloud.resources.composereplacer.painterResource(id)

    @Composable
    fun get(@DrawableRes id: Int): Painter = painterResource(id)
}
