/*
 * Builds the family calendar state from remote configuration, tariff availability, the CALENDAR
 * entry point and locally stored flags, and passes cache clearing and refresh to preferences.
 */
package ru.pelraro.cloud.feature.family.data

import family.FamilyCalendar
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController.FamilyEntryPoint
import ru.pelraro.cloud.feature.family.domain.IsFamilyEntryPointEnabledUseCase
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.data.FamilyCalendarRepository
import team.vk.cloud.family.api.domain.IsFamilyCalendarAvailableByTariffUseCase

class FamilyCalendarRepositoryImpl(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val isFamilyCalendarEnabledUseCase: IsFamilyCalendarAvailableByTariffUseCase,
    private val isFamilyEntryPointEnabledUseCase: IsFamilyEntryPointEnabledUseCase
) : FamilyCalendarRepository {

    override fun clearCache() {
        preferencesProvider.get().clearFamilyCalendarCache()
    }

    override fun refresh() {
        preferencesProvider.get().refreshFamilyCalendar()
    }

    override suspend fun getCalendar(): FamilyCalendar {
        // Enabled when the remote flag and tariff both allow it, or when the CALENDAR entry point
        // is on by itself; e.g. flag off with the entry point on still gives true. The tariff
        // check runs only if the flag is on.
        val enabled =
            (remoteParamsProvider.get().isFamilyCalendarFeatureEnabled() && isFamilyCalendarEnabledUseCase.isAvailable()) ||
                    isFamilyEntryPointEnabledUseCase.isEntryPointEnabled(FamilyEntryPoint.CALENDAR)
        // Tooltip and indicator stay visible until preferences record them as shown, hence the
        // negations.
        val showTooltipInCalendar = !preferencesProvider.get().isFamilyCalendarTooltipShown()
        val showIndicatorInCalendar = !preferencesProvider.get().isFamilyCalendarButtonIndicatorShown()

        return FamilyCalendar(
            enabled = enabled,
            showTooltip = showTooltipInCalendar,
            showIndicator = showIndicatorInCalendar
        )
    }
}
