package com.vk.core.compose.component

/**
 * Наличие контента на обеих сторонах.
 *
 * @param hasStart true, если есть контент в начале
 * @param hasEnd true, если есть контент в конце
 */
internal data class AlignedMiddleSideContent(
    val hasStart: Boolean,
    val hasEnd: Boolean
)
