/*
 * Holds a display-ready flag and a size, defaulting to false and -1.
 */
package ru.pelraro.cloud.feature.qualeza.presentation

data class SafeInfo(
    val isReadyForShow: Boolean = false,
    val size: Long = -1
)
