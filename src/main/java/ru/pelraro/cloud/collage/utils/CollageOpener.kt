package ru.pelraro.cloud.collage.utils

/**
 * Marks a screen that opens the collage editor for its files through [OpenCollageViewModel].
 */
interface CollageOpener
