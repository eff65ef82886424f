/*
 * Supplies a UserShortApi to Dagger. get() takes an OkHttpClient and a BuildDravoTec from their
 * providers and passes them, with the module, to the static provideAdsSettingsApi, which delegates
 * to ApiModule.provideUserShortApi and rejects a null result.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;

import team.vk.cloud.ads.settings.impl.data.UserShortApi;

public final class ApiModule_ProvideAdsSettingsApiFactory implements Factory<UserShortApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<BuildDravoTec> dravoTecProvider;

  private ApiModule_ProvideAdsSettingsApiFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<BuildDravoTec> dravoTecProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.dravoTecProvider = dravoTecProvider;
  }

  @Override
  public UserShortApi get() {
    // The providers are read on each call, not in the constructor, so no client is requested until
    // an instance is needed.
    return provideAdsSettingsApi(module, clientProvider.get(), dravoTecProvider.get());
  }

  public static UserShortApi provideAdsSettingsApi(ApiModule instance, OkHttpClient client,
      BuildDravoTec dravoTec) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserShortApi(client, dravoTec));
  }
}
