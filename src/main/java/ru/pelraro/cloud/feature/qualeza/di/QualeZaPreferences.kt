package ru.pelraro.cloud.feature.qualeza.di

import ru.pelraro.cloud.utils.Preferences

/**
 * Preferences hold no safe-storage state, so there is nothing to reset.
 */
internal fun Preferences.resetQualeZa() = Unit
