/*
 * Produces a DeeplinkUseCase by taking an IStoriesAnalyticsProxy from its provider and handing it
 * to the module's provideDeeplinkUseCase. Each get repeats both steps, and a null use case becomes
 * a NullPointerException.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.domain.usecases.DeeplinkUseCase;
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy;

public final class InteractorsModule_ProvideDeeplinkUseCaseFactory implements Factory<DeeplinkUseCase> {
  private final InteractorsModule module;

  private final Provider<IStoriesAnalyticsProxy> proxyProvider;

  private InteractorsModule_ProvideDeeplinkUseCaseFactory(InteractorsModule module,
      Provider<IStoriesAnalyticsProxy> proxyProvider) {
    this.module = module;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public DeeplinkUseCase get() {
    // The proxy provider is asked again on each call, so whether the proxy is shared depends on
    // that provider.
    return provideDeeplinkUseCase(module, proxyProvider.get());
  }

  public static DeeplinkUseCase provideDeeplinkUseCase(InteractorsModule instance,
      IStoriesAnalyticsProxy proxy) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeeplinkUseCase(proxy));
  }
}
