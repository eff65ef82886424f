package team.vk.cloud.belveria.ui.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import kotlinx.coroutines.CoroutineDispatcher
import team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies
import team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository
import team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase
import team.vk.cloud.belveria.api.domain.IsNeedToShowSortIconUseCase
import team.vk.cloud.belveria.api.domain.IsNeedToShowTooltipUseCase
import team.vk.cloud.belveria.api.domain.TooltipShowedUseCase
import team.vk.cloud.belveria.data.BelveRiaDataRepository
import team.vk.cloud.belveria.domain.HiddenIconsInFilesListUseCase
import team.vk.cloud.belveria.domain.HiddenSortIconUseCase
import team.vk.cloud.belveria.domain.IsNeedToShowTooltipUseCaseImpl
import team.vk.cloud.belveria.domain.TooltipShowedUseCaseImpl

/**
 * The use cases the files list delegate asks for the search icons and the tooltip.
 */
@Module
@InstallIn(ViewModelComponent::class)
internal object BelveRiaFilesListModule {

    @Provides
    fun provideIsNeedToShowIconsInFilesListUseCase(): IsNeedToShowIconsInFilesListUseCase =
        HiddenIconsInFilesListUseCase()

    @Provides
    fun provideIsNeedToShowSortIconUseCase(): IsNeedToShowSortIconUseCase = HiddenSortIconUseCase()

    @Provides
    fun provideIsNeedToShowTooltipUseCase(
        isNeedToShowIconsInFilesListUseCase: IsNeedToShowIconsInFilesListUseCase,
        belveRiaDataRepository: BelveRiaDataRepository,
        belveRiaConfigRepository: BelveRiaConfigRepository,
        belveRiaDependencies: BelveRiaDependencies,
        dispatcher: CoroutineDispatcher,
    ): IsNeedToShowTooltipUseCase = IsNeedToShowTooltipUseCaseImpl(
        isNeedToShowIconsInFilesListUseCase,
        belveRiaDataRepository,
        belveRiaConfigRepository,
        belveRiaDependencies,
        dispatcher,
    )

    @Provides
    fun provideTooltipShowedUseCase(
        belveRiaDataRepository: BelveRiaDataRepository,
        dependencies: BelveRiaDependencies,
        dispatcher: CoroutineDispatcher,
    ): TooltipShowedUseCase = TooltipShowedUseCaseImpl(belveRiaDataRepository, dependencies, dispatcher)
}
