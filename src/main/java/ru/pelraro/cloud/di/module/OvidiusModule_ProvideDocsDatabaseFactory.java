package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OvidiusModule_ProvideDocsDatabaseFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.DocsDatabase>> {
  private final ru.pelraro.cloud.di.module.OvidiusModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private OvidiusModule_ProvideDocsDatabaseFactory(ru.pelraro.cloud.di.module.OvidiusModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.DocsDatabase> get() {
    return provideDocsDatabase(module, contextProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.DocsDatabase> provideDocsDatabase(ru.pelraro.cloud.di.module.OvidiusModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocsDatabase(context));
  }
}
