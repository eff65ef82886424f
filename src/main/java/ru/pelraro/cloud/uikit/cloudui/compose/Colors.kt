package ru.pelraro.cloud.uikit.cloudui.compose

/**
 * Цвета при помощи которых осуществляется отрисовка
 */
object Colors
