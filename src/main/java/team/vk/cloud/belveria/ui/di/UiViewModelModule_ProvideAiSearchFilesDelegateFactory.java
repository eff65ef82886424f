/*
 * Assembles the files-list AI-search delegate from eight inputs: five use cases, the Synolio
 * result event bus, the config repository and analytics. get() resolves every provider and hands
 * the values, in a fixed order, to AiSearchFilesListFactory.createFilesListDelegate. The static
 * provideAiSearchFilesDelegate does the same for callers that already hold the values. The result
 * is null-checked, so construction fails at once instead of injecting null.
 */
package team.vk.cloud.belveria.ui.di;

import app.aisearch2.AiSearchFilesListFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository;
import team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase;
import team.vk.cloud.belveria.api.domain.IsNeedToShowSearchIconUseCase;
import team.vk.cloud.belveria.api.domain.IsNeedToShowSortIconUseCase;
import team.vk.cloud.belveria.api.domain.IsNeedToShowTooltipUseCase;
import team.vk.cloud.belveria.api.domain.TooltipShowedUseCase;
import team.vk.cloud.belveria.api.ui.AiSearchTordelixFilesListDelegate;
import team.vk.cloud.belveria.ui.AiSearchTordelixAnalytics;
import team.vk.cloud.synolio.event.SynolioResultEventBus;

public final class UiViewModelModule_ProvideAiSearchFilesDelegateFactory implements Factory<AiSearchTordelixFilesListDelegate> {
  /**
   * The eight provider fields are stored as given and read only by get(). None is resolved during
   * construction, so a dependency is not touched until a delegate is requested.
   */
  private final Provider<IsNeedToShowIconsInFilesListUseCase> isNeedToShowIconsInFilesListUseCaseProvider;

  private final Provider<IsNeedToShowTooltipUseCase> isNeedToShowTooltipUseCaseProvider;

  private final Provider<TooltipShowedUseCase> tooltipShowedUseCaseProvider;

  private final Provider<IsNeedToShowSearchIconUseCase> isNeedToShowSearchIconUseCaseProvider;

  private final Provider<IsNeedToShowSortIconUseCase> isNeedToShowSortIconUseCaseProvider;

  private final Provider<SynolioResultEventBus> synolioResultEventBusProvider;

  /**
   * The config repository is forwarded alongside the use cases. The factory itself never reads it.
   */
  private final Provider<BelveRiaConfigRepository> configRepositoryProvider;

  private final Provider<AiSearchTordelixAnalytics> analyticsProvider;

  private UiViewModelModule_ProvideAiSearchFilesDelegateFactory(
      Provider<IsNeedToShowIconsInFilesListUseCase> isNeedToShowIconsInFilesListUseCaseProvider,
      Provider<IsNeedToShowTooltipUseCase> isNeedToShowTooltipUseCaseProvider,
      Provider<TooltipShowedUseCase> tooltipShowedUseCaseProvider,
      Provider<IsNeedToShowSearchIconUseCase> isNeedToShowSearchIconUseCaseProvider,
      Provider<IsNeedToShowSortIconUseCase> isNeedToShowSortIconUseCaseProvider,
      Provider<SynolioResultEventBus> synolioResultEventBusProvider,
      Provider<BelveRiaConfigRepository> configRepositoryProvider,
      Provider<AiSearchTordelixAnalytics> analyticsProvider) {
    this.isNeedToShowIconsInFilesListUseCaseProvider = isNeedToShowIconsInFilesListUseCaseProvider;
    this.isNeedToShowTooltipUseCaseProvider = isNeedToShowTooltipUseCaseProvider;
    this.tooltipShowedUseCaseProvider = tooltipShowedUseCaseProvider;
    this.isNeedToShowSearchIconUseCaseProvider = isNeedToShowSearchIconUseCaseProvider;
    this.isNeedToShowSortIconUseCaseProvider = isNeedToShowSortIconUseCaseProvider;
    this.synolioResultEventBusProvider = synolioResultEventBusProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AiSearchTordelixFilesListDelegate get() {
    // Providers are called left to right, icons-in-list first and analytics last. If one throws,
    // the later ones are not resolved and no delegate is built. Every call resolves all eight
    // again.
    return provideAiSearchFilesDelegate(isNeedToShowIconsInFilesListUseCaseProvider.get(), isNeedToShowTooltipUseCaseProvider.get(), tooltipShowedUseCaseProvider.get(), isNeedToShowSearchIconUseCaseProvider.get(), isNeedToShowSortIconUseCaseProvider.get(), synolioResultEventBusProvider.get(), configRepositoryProvider.get(), analyticsProvider.get());
  }

  /**
   * Each parameter has its own type, so swapping two of them fails to compile. The values are
   * forwarded to createFilesListDelegate unchanged and in the same order.
   */
  public static AiSearchTordelixFilesListDelegate provideAiSearchFilesDelegate(
      IsNeedToShowIconsInFilesListUseCase isNeedToShowIconsInFilesListUseCase,
      IsNeedToShowTooltipUseCase isNeedToShowTooltipUseCase,
      TooltipShowedUseCase tooltipShowedUseCase,
      IsNeedToShowSearchIconUseCase isNeedToShowSearchIconUseCase,
      IsNeedToShowSortIconUseCase isNeedToShowSortIconUseCase, SynolioResultEventBus bus,
      BelveRiaConfigRepository configRepository, AiSearchTordelixAnalytics analytics) {
    // checkNotNullFromProvides rejects a null delegate with a NullPointerException, so a null
    // never reaches the code that receives the injected delegate.
    return Preconditions.checkNotNullFromProvides(AiSearchFilesListFactory.INSTANCE.createFilesListDelegate(isNeedToShowIconsInFilesListUseCase, isNeedToShowTooltipUseCase, tooltipShowedUseCase, isNeedToShowSearchIconUseCase, isNeedToShowSortIconUseCase, bus, configRepository, analytics));
  }
}
