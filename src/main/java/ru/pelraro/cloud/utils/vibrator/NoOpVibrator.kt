/*
 * Implements the vibration contract with a method that does nothing.
 */
package ru.pelraro.cloud.utils.vibrator

class NoOpVibrator : SystemVibrator {

    override fun vibrate() = Unit
}
