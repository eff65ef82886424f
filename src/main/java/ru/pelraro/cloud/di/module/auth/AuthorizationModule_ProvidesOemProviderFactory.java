package ru.pelraro.cloud.di.module.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationModule_ProvidesOemProviderFactory implements Factory<ru.pelraro.cloud.utils.OemLabelProvider> {
  private final ru.pelraro.cloud.di.module.auth.AuthorizationModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private AuthorizationModule_ProvidesOemProviderFactory(ru.pelraro.cloud.di.module.auth.AuthorizationModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.OemLabelProvider get() {
    return providesOemProvider(module, contextProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.utils.OemLabelProvider providesOemProvider(ru.pelraro.cloud.di.module.auth.AuthorizationModule instance, android.content.Context context, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(instance.providesOemProvider(context, provider));
  }
}
