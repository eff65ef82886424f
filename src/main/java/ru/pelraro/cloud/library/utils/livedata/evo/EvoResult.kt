/*
 * Two result markers, NONE and CLEAR, with no attached behavior.
 */
package ru.pelraro.cloud.library.utils.livedata.evo

enum class EvoResult {
    NONE,
    CLEAR
}
