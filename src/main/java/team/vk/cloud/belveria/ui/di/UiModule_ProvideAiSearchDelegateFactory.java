/*
 * Wires the AI-search delegate for the UI. It resolves the search-icon use case, the Synolio
 * result event bus and the analytics object, then lets AiSearchTordelixFactory.createDelegate
 * assemble the delegate. Only get() touches the providers. The static provideAiSearchDelegate
 * takes values that are already resolved and performs the same null-checked construction.
 */
package team.vk.cloud.belveria.ui.di;

import app.aisearch2.AiSearchTordelixFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.belveria.api.domain.IsNeedToShowSearchIconUseCase;
import team.vk.cloud.belveria.api.ui.AiSearchTordelixDelegate;
import team.vk.cloud.belveria.ui.AiSearchTordelixAnalytics;
import team.vk.cloud.synolio.event.SynolioResultEventBus;

/**
 * Factory for AiSearchTordelixDelegate. It combines the search-icon check, the result event bus
 * and analytics through AiSearchTordelixFactory.
 */
public final class UiModule_ProvideAiSearchDelegateFactory implements Factory<AiSearchTordelixDelegate> {
  private final Provider<IsNeedToShowSearchIconUseCase> isNeedToShowSearchIconUseCaseProvider;

  private final Provider<SynolioResultEventBus> synolioResultEventBusProvider;

  private final Provider<AiSearchTordelixAnalytics> analyticsProvider;

  private UiModule_ProvideAiSearchDelegateFactory(
      Provider<IsNeedToShowSearchIconUseCase> isNeedToShowSearchIconUseCaseProvider,
      Provider<SynolioResultEventBus> synolioResultEventBusProvider,
      Provider<AiSearchTordelixAnalytics> analyticsProvider) {
    this.isNeedToShowSearchIconUseCaseProvider = isNeedToShowSearchIconUseCaseProvider;
    this.synolioResultEventBusProvider = synolioResultEventBusProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AiSearchTordelixDelegate get() {
    // The three providers are called in argument order on every call. The factory keeps nothing
    // between calls, so any sharing of the delegate or its bus has to come from scoping in the
    // component.
    return provideAiSearchDelegate(isNeedToShowSearchIconUseCaseProvider.get(), synolioResultEventBusProvider.get(), analyticsProvider.get());
  }

  public static AiSearchTordelixDelegate provideAiSearchDelegate(
      IsNeedToShowSearchIconUseCase isNeedToShowSearchIconUseCase, SynolioResultEventBus bus,
      AiSearchTordelixAnalytics analytics) {
    // The factory does not inspect the event bus and forwards it unchanged. A null returned by
    // createDelegate becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AiSearchTordelixFactory.INSTANCE.createDelegate(isNeedToShowSearchIconUseCase, bus, analytics));
  }
}
