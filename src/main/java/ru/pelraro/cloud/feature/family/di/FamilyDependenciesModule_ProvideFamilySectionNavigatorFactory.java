package ru.pelraro.cloud.feature.family.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyDependenciesModule_ProvideFamilySectionNavigatorFactory implements Factory<team.vk.cloud.family.impl.common.presentation.FamilySectionNavigator> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsLauncher> albumsLauncherProvider;

  private FamilyDependenciesModule_ProvideFamilySectionNavigatorFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.api.AlbumsLauncher> albumsLauncherProvider) {
    this.contextProvider = contextProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.providerProvider = providerProvider;
    this.billingProvider = billingProvider;
    this.albumsLauncherProvider = albumsLauncherProvider;
  }

  @Override
  public team.vk.cloud.family.impl.common.presentation.FamilySectionNavigator get() {
    return provideFamilySectionNavigator(contextProvider.get(), userAgentProviderProvider.get(), providerProvider.get(), billingProvider.get(), albumsLauncherProvider.get());
  }

  public static team.vk.cloud.family.impl.common.presentation.FamilySectionNavigator provideFamilySectionNavigator(android.content.Context context, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.billing.Billing billing, ru.pelraro.cloud.albums.api.AlbumsLauncher albumsLauncher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.family.di.FamilyDependenciesModule.INSTANCE.provideFamilySectionNavigator(context, userAgentProvider, provider, billing, albumsLauncher));
  }
}
