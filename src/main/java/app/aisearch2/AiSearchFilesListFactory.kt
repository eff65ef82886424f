/*
 * Hilt module in the ViewModel component that supplies the files-list delegate for AI search. It
 * builds AiSearchTordelixFilesListDelegateImpl from eight injected dependencies, which cover
 * visibility checks, tooltip state, the Synolio result bus, config and analytics. The method has
 * no scope annotation, so Dagger calls it again for each injection point that asks for the
 * delegate.
 */
package app.aisearch2

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository
import team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase
import team.vk.cloud.belveria.api.domain.IsNeedToShowSearchIconUseCase
import team.vk.cloud.belveria.api.domain.IsNeedToShowSortIconUseCase
import team.vk.cloud.belveria.api.domain.IsNeedToShowTooltipUseCase
import team.vk.cloud.belveria.api.domain.TooltipShowedUseCase
import team.vk.cloud.belveria.api.ui.AiSearchTordelixFilesListDelegate
import team.vk.cloud.belveria.ui.AiSearchTordelixAnalytics
import team.vk.cloud.belveria.ui.AiSearchTordelixFilesListDelegateImpl
import team.vk.cloud.synolio.event.SynolioResultEventBus

@Module
@InstallIn(ViewModelComponent::class)
object AiSearchFilesListFactory {
    @Provides
    fun createFilesListDelegate(
        isNeedToShowIconsInFilesListUseCase: IsNeedToShowIconsInFilesListUseCase,
        isNeedToShowTooltipUseCase: IsNeedToShowTooltipUseCase,
        tooltipShowedUseCase: TooltipShowedUseCase,
        isNeedToShowSearchIconUseCase: IsNeedToShowSearchIconUseCase,
        isNeedToShowSortIconUseCase: IsNeedToShowSortIconUseCase,
        synolioResultEventBus: SynolioResultEventBus,
        belveRiaConfigRepository: BelveRiaConfigRepository,
        aiSearchTordelixAnalytics: AiSearchTordelixAnalytics
    ): AiSearchTordelixFilesListDelegate {
        // Named arguments map each injected dependency to the implementation's shorter parameter
        // name, so changing the constructor's parameter order does not silently shift values
        // between parameters.
        return AiSearchTordelixFilesListDelegateImpl(
            showIconsInFilesList = isNeedToShowIconsInFilesListUseCase,
            showTooltip = isNeedToShowTooltipUseCase,
            tooltipShowed = tooltipShowedUseCase,
            showSearchIcon = isNeedToShowSearchIconUseCase,
            showSortIcon = isNeedToShowSortIconUseCase,
            eventBus = synolioResultEventBus,
            configRepository = belveRiaConfigRepository,
            analytics = aiSearchTordelixAnalytics
        )
    }
}
