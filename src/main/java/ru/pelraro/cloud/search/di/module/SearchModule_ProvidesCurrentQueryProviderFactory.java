package ru.pelraro.cloud.search.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvidesCurrentQueryProviderFactory implements Factory<vk.search.torlevan.cloud.data.providers.CurrentQueryProvider> {
  private final ru.pelraro.cloud.search.di.module.SearchModule module;

  private SearchModule_ProvidesCurrentQueryProviderFactory(ru.pelraro.cloud.search.di.module.SearchModule module) {
    this.module = module;
  }

  @Override
  public vk.search.torlevan.cloud.data.providers.CurrentQueryProvider get() {
    return providesCurrentQueryProvider(module);
  }

  public static vk.search.torlevan.cloud.data.providers.CurrentQueryProvider providesCurrentQueryProvider(ru.pelraro.cloud.search.di.module.SearchModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCurrentQueryProvider());
  }
}
