/*
 * Supplies Clock time as wall-clock System.currentTimeMillis milliseconds.
 */
package ru.pelraro.cloud.feature.clock

import team.vk.cloud.core.utils.Clock

class ClockDefaultImpl: Clock {
    override fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }
}
