package team.vk.cloud.ai.image.generation.impl.domain

import app.count.CountSet
import app.count.CountUpdate
import app.count.HelperSet
import app.count.HelperUpdate
import app.count.Helper
import app.count.UpdateHelperRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.days
import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig
import team.vk.cloud.ai.image.generation.impl.di.dependencies.TimeRepository
import team.vk.cloud.ai.image.generation.impl.di.dependencies.UserInfoRepository
import team.vk.cloud.mail.helper.api.domain.MailHelperRepository

/**
 * Используется для блокировки использования генератора ai изображений на заданный интервал времени.
 *
 * Определенное значение лимита генераций выдается на день, и по истечению 24 часов обновляется.
 * При этом, доступные к использованию генерации сгорают.
 * То есть: значение лимита *на сегодня*.
 *
 * Остаток до генерации хранится в хелпере.
 */
public class AiGenerationLockerInteractor(
    private val config: AiImageGenerationConfig,
    private val userInfoRepository: UserInfoRepository,
    private val timeRepository: TimeRepository,
    private val dispatcher: CoroutineDispatcher,
    private val mailHelperRepository: MailHelperRepository,
) {
    /**
     * Always the premium limit, whether or not the current user is premium; countOfGenerationsLeft
     * picks the limit per user.
     */
    public val generationLimit: Int get() = config.lockParams.paymiumUsageCount

    public fun isPremiumUser(): Boolean = userInfoRepository.isPremium()

    /**
     * The helper fetch runs on the injected dispatcher; a failed fetch stays a failed Result
     * instead of throwing.
     */
    public suspend fun countOfGenerationsLeft(): Result<Int> {
        return withContext(dispatcher) {
            mailHelperRepository.getHelperResult(config.helperIndex)
        }
            .map { helper ->
                if (isInLimitInterval(helper)) {
                    // в рамках интервала остаток - лимит за вычетом уже использованных генераций
                    val maxGenerations = if (isPremiumUser()) {
                        config.lockParams.paymiumUsageCount
                    } else {
                        config.lockParams.freemiumUsageCount
                    }
                    val currentGenerationsCount = helper.count.show
                    // Clamped so a count above the limit yields 0, e.g. limit 5 and count 7 give
                    // 0, not -2.
                    return@map (maxGenerations - currentGenerationsCount).coerceAtLeast(0)
                } else {
                    // иначе - обновляется лимит
                    return@map if (isPremiumUser()) {
                        config.lockParams.paymiumUsageCount
                    } else {
                        config.lockParams.freemiumUsageCount
                    }
                }
            }
    }

    /**
     * Time is helper.time plus one day plus the offset, e.g. 1000 + 3600 + 86400 = 91000; compare
     * it only with times that include the same offset.
     */
    public suspend fun nextGenerationTimeInSecondsWithOffset(): Result<Long> {
        return withContext(dispatcher) {
            mailHelperRepository.getHelperResult(config.helperIndex)
        }
            .map { helper ->
                val helperTime = helper.time
                val timeOffset = timeRepository.timeOffsetInSeconds
                val interval = 1.days.inWholeSeconds

                helperTime + timeOffset + interval
            }
    }

    /**
     * Обновление хелпера использования ai генерации.
     */
    public suspend fun generationUse() {
        withContext(dispatcher) {
            // If the helper cannot be read, the use is not recorded at all.
            val helper = mailHelperRepository.getHelperResult(config.helperIndex).getOrNull()

            if (helper != null) {
                val needResetCounter = !isInLimitInterval(helper)

                // Outside the interval the counter restarts at 1, counting this use, and the
                // helper's time is renewed.
                val updateHelperRequest = if (needResetCounter) {
                    val newHelper = UpdateHelperRequest(
                        index = config.helperIndex,
                        update = HelperUpdate(
                            time = true,
                        ),
                        set = HelperSet(CountSet(1)),
                    )
                    newHelper
                } else {
                    // Inside the interval no count is set; the request raises it by one.
                    UpdateHelperRequest(
                        index = config.helperIndex,
                        update = HelperUpdate(
                            time = false,
                            count = CountUpdate(show = true),
                        ),
                    )
                }

                mailHelperRepository.updateHelper(updateHelperRequest)
            }
        }
    }

    public fun secondsUntilGeneration(
        timeInSecondsWithOffset: Long,
    ): Long {
        val offset = timeRepository.timeOffsetInSeconds
        // The offset is added on both sides so it matches the value from
        // nextGenerationTimeInSecondsWithOffset.
        val currentTime = timeRepository.currentTimeInSeconds + offset

        // Never below 1 second, even when the time has already passed, so callers never get zero
        // or a negative wait.
        return (timeInSecondsWithOffset - currentTime).coerceAtLeast(1L)
    }

    // день с того момента, когда получаем остаток для генерации, то есть - время создания/получения хелпера
    private fun isInLimitInterval(helper: Helper): Boolean {
        // Strict comparison: exactly 86400 seconds after helper.time the interval is over and the
        // limit resets. The offset is not applied here.
        return helper.time + 1.days.inWholeSeconds > timeRepository.currentTimeInSeconds
    }
}
