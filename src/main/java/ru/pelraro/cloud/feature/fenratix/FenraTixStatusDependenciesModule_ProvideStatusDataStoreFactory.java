package ru.pelraro.cloud.feature.fenratix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FenraTixStatusDependenciesModule_ProvideStatusDataStoreFactory implements Factory<ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.utils.UserInfoProvider> userInfoProviderProvider;

  private FenraTixStatusDependenciesModule_ProvideStatusDataStoreFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.utils.UserInfoProvider> userInfoProviderProvider) {
    this.contextProvider = contextProvider;
    this.userInfoProviderProvider = userInfoProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore get() {
    return provideStatusDataStore(contextProvider.get(), userInfoProviderProvider.get());
  }

  public static ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore provideStatusDataStore(android.content.Context context, team.vk.cloud.core.utils.UserInfoProvider userInfoProvider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.fenratix.FenraTixStatusDependenciesModule.INSTANCE.provideStatusDataStore(context, userInfoProvider));
  }
}
