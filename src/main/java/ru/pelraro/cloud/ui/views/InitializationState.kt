package ru.pelraro.cloud.ui.views

/**
 * End of the tiered start-up; marking it complete releases the screens waiting in AppInitHelper.
 */
internal object InitializationState {
    fun markCompleted() = AppInitHelper.signalInitDone()
}
