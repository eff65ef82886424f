/*
 * Supplies a GalleryWebApi to Dagger from a MetadService and a RemoteParams provider. get()
 * resolves both outer providers, and the static provideGalleryWebApi passes them to
 * ApiModule.provideGalleryWebApi, throwing NullPointerException on null.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.api.retrofit.MetadService;
import ru.pelraro.cloud.gallery.v2.repo.GalleryWebApi;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class ApiModule_ProvideGalleryWebApiFactory implements Factory<GalleryWebApi> {
  private final ApiModule module;

  private final Provider<MetadService> metadServiceProvider;

  /**
   * Two Provider types meet here. The outer dagger Provider is resolved in get() and yields a
   * team.vk.cloud.core.arch.provider.Provider<RemoteParams>, which is passed on unresolved so that
   * the module method chooses when RemoteParams are read.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private ApiModule_ProvideGalleryWebApiFactory(ApiModule module,
      Provider<MetadService> metadServiceProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.metadServiceProvider = metadServiceProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public GalleryWebApi get() {
    return provideGalleryWebApi(module, metadServiceProvider.get(), remoteParamsProvider.get());
  }

  public static GalleryWebApi provideGalleryWebApi(ApiModule instance, MetadService metadService,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    return Preconditions.checkNotNullFromProvides(instance.provideGalleryWebApi(metadService, remoteParams));
  }
}
