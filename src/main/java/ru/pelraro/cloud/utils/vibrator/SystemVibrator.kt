/*
 * Declares one vibrate action, taking no arguments and returning nothing.
 */
package ru.pelraro.cloud.utils.vibrator

interface SystemVibrator {

    fun vibrate()

}
