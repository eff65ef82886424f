/*
 * Wraps a background duration in seconds that can only be created through Builder, which sets it
 * to 300.
 */
package ru.pelraro.appmetricstracker.monitors.startup

class BackgroundTimeout private constructor(
    private val backgroundDurationSec: Int
) {

    class Builder {

        private var backgroundDurationSec = 300

        fun build(): BackgroundTimeout {
            return BackgroundTimeout(backgroundDurationSec)
        }

    }

    companion object

}
