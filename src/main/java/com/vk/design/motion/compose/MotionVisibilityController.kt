package com.vk.design.motion.compose

import androidx.compose.runtime.mutableStateOf
import com.vk.design.motion.api.MotionVisibilityState

/**
 * Контроллер исчезающего контента. Хранит состояние фазы анимации.
 */
class MotionVisibilityController(initiallyVisible: Boolean) {

    /**
     * Held in Compose state so that composables reading state recompose when the phase changes.
     */
    private val visibility = mutableStateOf(
        if (initiallyVisible) {
            MotionVisibilityState.Visible
        } else {
            MotionVisibilityState.Hidden
        },
    )

    val state: MotionVisibilityState
        get() = visibility.value

    /**
     * Обновляет целевое видимое состояние и запускает соответствующую ветку перехода.
     *
     * Повторный вызов с тем же целевым состоянием не перезапускает фазу.
     */
    fun updateVisibility(visible: Boolean) {
        visibility.value = when {
            // A show request during Exiting reverses into Entering without passing through Hidden.
            // A request while already Entering or Visible keeps the current phase.
            visible && (state == MotionVisibilityState.Hidden || state == MotionVisibilityState.Exiting) -> MotionVisibilityState.Entering
            // A hide request during Entering reverses into Exiting. A request while already
            // Exiting or Hidden keeps the current phase.
            !visible && (state == MotionVisibilityState.Visible || state == MotionVisibilityState.Entering) -> MotionVisibilityState.Exiting
            else -> state
        }
    }

    /**
     * Завершает переход: Entering становится Visible, Exiting становится Hidden.
     */
    fun finishTransition() {
        // Calling this in a stable phase (Visible or Hidden) is a no-op, so a repeated call
        // changes nothing.
        visibility.value = when (state) {
            MotionVisibilityState.Entering -> MotionVisibilityState.Visible
            MotionVisibilityState.Exiting -> MotionVisibilityState.Hidden
            MotionVisibilityState.Hidden,
            MotionVisibilityState.Visible,
            -> state
        }
    }
}
