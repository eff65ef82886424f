package app.aisearch2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiSearchFilesListFactory_CreateFilesListDelegateFactory implements Factory<team.vk.cloud.belveria.api.ui.AiSearchTordelixFilesListDelegate> {
  private final dagger.internal.Provider<team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase> isNeedToShowIconsInFilesListUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.belveria.api.domain.IsNeedToShowTooltipUseCase> isNeedToShowTooltipUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.belveria.api.domain.TooltipShowedUseCase> tooltipShowedUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.belveria.api.domain.IsNeedToShowSearchIconUseCase> isNeedToShowSearchIconUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.belveria.api.domain.IsNeedToShowSortIconUseCase> isNeedToShowSortIconUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.synolio.event.SynolioResultEventBus> synolioResultEventBusProvider;

  private final dagger.internal.Provider<team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository> belveRiaConfigRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.belveria.ui.AiSearchTordelixAnalytics> aiSearchTordelixAnalyticsProvider;

  private AiSearchFilesListFactory_CreateFilesListDelegateFactory(dagger.internal.Provider<team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase> isNeedToShowIconsInFilesListUseCaseProvider, dagger.internal.Provider<team.vk.cloud.belveria.api.domain.IsNeedToShowTooltipUseCase> isNeedToShowTooltipUseCaseProvider, dagger.internal.Provider<team.vk.cloud.belveria.api.domain.TooltipShowedUseCase> tooltipShowedUseCaseProvider, dagger.internal.Provider<team.vk.cloud.belveria.api.domain.IsNeedToShowSearchIconUseCase> isNeedToShowSearchIconUseCaseProvider, dagger.internal.Provider<team.vk.cloud.belveria.api.domain.IsNeedToShowSortIconUseCase> isNeedToShowSortIconUseCaseProvider, dagger.internal.Provider<team.vk.cloud.synolio.event.SynolioResultEventBus> synolioResultEventBusProvider, dagger.internal.Provider<team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository> belveRiaConfigRepositoryProvider, dagger.internal.Provider<team.vk.cloud.belveria.ui.AiSearchTordelixAnalytics> aiSearchTordelixAnalyticsProvider) {
    this.isNeedToShowIconsInFilesListUseCaseProvider = isNeedToShowIconsInFilesListUseCaseProvider;
    this.isNeedToShowTooltipUseCaseProvider = isNeedToShowTooltipUseCaseProvider;
    this.tooltipShowedUseCaseProvider = tooltipShowedUseCaseProvider;
    this.isNeedToShowSearchIconUseCaseProvider = isNeedToShowSearchIconUseCaseProvider;
    this.isNeedToShowSortIconUseCaseProvider = isNeedToShowSortIconUseCaseProvider;
    this.synolioResultEventBusProvider = synolioResultEventBusProvider;
    this.belveRiaConfigRepositoryProvider = belveRiaConfigRepositoryProvider;
    this.aiSearchTordelixAnalyticsProvider = aiSearchTordelixAnalyticsProvider;
  }

  @Override
  public team.vk.cloud.belveria.api.ui.AiSearchTordelixFilesListDelegate get() {
    return createFilesListDelegate(isNeedToShowIconsInFilesListUseCaseProvider.get(), isNeedToShowTooltipUseCaseProvider.get(), tooltipShowedUseCaseProvider.get(), isNeedToShowSearchIconUseCaseProvider.get(), isNeedToShowSortIconUseCaseProvider.get(), synolioResultEventBusProvider.get(), belveRiaConfigRepositoryProvider.get(), aiSearchTordelixAnalyticsProvider.get());
  }

  public static team.vk.cloud.belveria.api.ui.AiSearchTordelixFilesListDelegate createFilesListDelegate(team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase isNeedToShowIconsInFilesListUseCase, team.vk.cloud.belveria.api.domain.IsNeedToShowTooltipUseCase isNeedToShowTooltipUseCase, team.vk.cloud.belveria.api.domain.TooltipShowedUseCase tooltipShowedUseCase, team.vk.cloud.belveria.api.domain.IsNeedToShowSearchIconUseCase isNeedToShowSearchIconUseCase, team.vk.cloud.belveria.api.domain.IsNeedToShowSortIconUseCase isNeedToShowSortIconUseCase, team.vk.cloud.synolio.event.SynolioResultEventBus synolioResultEventBus, team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository belveRiaConfigRepository, team.vk.cloud.belveria.ui.AiSearchTordelixAnalytics aiSearchTordelixAnalytics) {
    return Preconditions.checkNotNullFromProvides(app.aisearch2.AiSearchFilesListFactory.INSTANCE.createFilesListDelegate(isNeedToShowIconsInFilesListUseCase, isNeedToShowTooltipUseCase, tooltipShowedUseCase, isNeedToShowSearchIconUseCase, isNeedToShowSortIconUseCase, synolioResultEventBus, belveRiaConfigRepository, aiSearchTordelixAnalytics));
  }
}
