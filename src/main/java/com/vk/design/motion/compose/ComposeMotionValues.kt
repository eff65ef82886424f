package com.vk.design.motion.compose

/**
 * Значения анимации.
 */
data class ComposeMotionValues(
    /** Возвращает прозрачность. */
    val alpha: () -> Float,
    /** Возвращает масштаб, одинаковый по горизонтали и вертикали. */
    val scale: () -> Float,
    /** Возвращает текущий радиус блюра в dp. */
    val blurRadiusDp: () -> Float,
    /** Возвращает сдвиг содержимого по X в dp. */
    val translationXDp: () -> Float,
    /** Возвращает сдвиг содержимого по Y в dp. */
    val translationYDp: () -> Float,
    /** Возвращает долю свёртывания layout. */
    val layoutFraction: () -> Float,
    /** Включает блюр элемента на API 31+. */
    val blurEnabled: Boolean,
    /** Максимальный радиус блюра в dp. */
    val maxBlurRadiusDp: Float,
)
