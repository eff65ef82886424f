package ru.pelraro.cloud.albums.ui.common.face

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Локальное значение булевого флага для compose компонентов.
 * По умолчанию false.
 */
val faceEnabledLocal: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { defaultFaceEnabled() }

/**
 * Used when no provider sets faceEnabledLocal, so face features stay off unless a parent enables
 * them.
 */
private fun defaultFaceEnabled(): Boolean = false
