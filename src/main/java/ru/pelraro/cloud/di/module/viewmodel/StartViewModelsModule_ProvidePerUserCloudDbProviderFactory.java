package ru.pelraro.cloud.di.module.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartViewModelsModule_ProvidePerUserCloudDbProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB>> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private StartViewModelsModule_ProvidePerUserCloudDbProviderFactory(dagger.internal.Provider<android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB> get() {
    return providePerUserCloudDbProvider(contextProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB> providePerUserCloudDbProvider(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.INSTANCE.providePerUserCloudDbProvider(context));
  }
}
