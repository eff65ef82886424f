/*
 * Decides whether the tooltip may be shown. The file-list icons use case must allow it, and more
 * time must have passed since the stored timestamp than the configured interval. The clock, the
 * stored value and the config are all read inside withContext on the injected dispatcher.
 */
package team.vk.cloud.belveria.domain

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies
import team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository
import team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase
import team.vk.cloud.belveria.api.domain.IsNeedToShowTooltipUseCase
import team.vk.cloud.belveria.data.BelveRiaDataRepository

internal class IsNeedToShowTooltipUseCaseImpl(
    private val isNeedToShowIconsInFilesListUseCase: IsNeedToShowIconsInFilesListUseCase,
    private val belveRiaDataRepository: BelveRiaDataRepository,
    private val belveRiaConfigRepository: BelveRiaConfigRepository,
    private val belveRiaDependencies: BelveRiaDependencies,
    private val dispatcher: CoroutineDispatcher,
) : IsNeedToShowTooltipUseCase {
    override suspend fun invoke(): Boolean = withContext(dispatcher) {
        val currentTimeMillis = belveRiaDependencies.getCurrentTime()
        val storedTimestamp = belveRiaDataRepository.getStoredTimestamp()
        // Hours are converted to milliseconds to match the clock values. For example, an interval
        // of 24 gives 86,400,000, and because the test is strictly greater, exactly 24 hours
        // elapsed still returns false.
        val interval = belveRiaConfigRepository.getConfig().tooltipIntervalHours
            .toDuration(DurationUnit.HOURS).inWholeMilliseconds

        // Shown only with file list icons and once the configured interval has passed since the stored time
        isNeedToShowIconsInFilesListUseCase() && (currentTimeMillis - storedTimestamp) > interval
    }
}
