package ru.pelraro.cloud.feature.aiphotoimproving.dependencies

import kotlinx.datetime.Clock
import kotlinx.datetime.m_2
import kotlinx.datetime.n_2
import ru.pelraro.android_utils.time.TimeProvider
import ru.pelraro.utils.TimeUtils
import team.vk.cloud.ai.photo.improving.api.domain.repository.TimeRepository

internal class TimeRepositoryImpl(private val timeProvider: TimeProvider) : TimeRepository {
    override fun getElapsedMillis(): Long {
        // Elapsed time comes from the system clock via kotlinx-datetime, not from timeProvider. So
        // it moves if the device clock changes.
        val instantDate = n_2.b(m_2.a(), Clock.System.now()).a()
        return TimeUtils.toMillis(instantDate)
    }

    /**
     * Wall-clock time comes from the injected provider, which can be replaced.
     */
    override fun getCurrentTimeMillis(): Long {
        return timeProvider.currentTimeMillis
    }
}
