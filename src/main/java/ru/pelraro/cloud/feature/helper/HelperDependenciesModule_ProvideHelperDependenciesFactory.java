package ru.pelraro.cloud.feature.helper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelperDependenciesModule_ProvideHelperDependenciesFactory implements Factory<team.vk.cloud.mail.helper.api.dependencies.HelperDependencies> {
  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider;

  private HelperDependenciesModule_ProvideHelperDependenciesFactory(dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> buildDravoTecProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.buildDravoTecProvider = buildDravoTecProvider;
  }

  @Override
  public team.vk.cloud.mail.helper.api.dependencies.HelperDependencies get() {
    return provideHelperDependencies(okHttpClientProvider.get(), preferencesProvider.get(), buildDravoTecProvider.get());
  }

  public static team.vk.cloud.mail.helper.api.dependencies.HelperDependencies provideHelperDependencies(okhttp3.OkHttpClient okHttpClient, ru.pelraro.cloud.utils.Preferences preferences, ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec buildDravoTec) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.helper.HelperDependenciesModule.INSTANCE.provideHelperDependencies(okHttpClient, preferences, buildDravoTec));
  }
}
