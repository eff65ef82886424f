/*
 * Emits simulated progress from 0 to 99 as a cold flow, with the timing loop running on the
 * injected dispatcher.
 */
package team.vk.cloud.ai.image.generation.impl.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class LoadingProgressUseCase(
    private val ioDispatcher: CoroutineDispatcher
) {
    fun observeProgress(): Flow<Int> =
        flow {
            for (i in 0 until 100) {
                // Values from 85 on wait 1.5 s instead of 0.5 s, so a full run takes 65 s and
                // stops at 99.
                val delayTimeMlSeconds =
                    if (i >= 85) 1500L else 500L

                delay(delayTimeMlSeconds)
                emit(i)
            }
        }.flowOn(ioDispatcher)
}
