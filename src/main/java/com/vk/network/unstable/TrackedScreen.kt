package com.vk.network.unstable

/**
 * Идентификатор текущего экрана, проверяемый детектором.
 *
 * @property name Идентификатор экрана
 */
data class TrackedScreen(
    val name: String?,
    val payload: Any? = null
)
