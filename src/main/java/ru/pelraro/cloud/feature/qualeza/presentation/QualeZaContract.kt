/*
 * Enumerates the safe operation kinds: save, restore, clear, or NONE.
 */
package ru.pelraro.cloud.feature.qualeza.presentation

interface QualeZaContract {
    enum class QualeZaOperation {
        NONE, SAVE_TO_SAFE, RESTORE_FROM_SAFE, CLEAR_SAFE
    }
}
