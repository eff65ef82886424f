package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelConfigModule_ProvideManualUploadDaoFactory implements Factory<cloud.zallario.ManualUploadDao> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao>> provider2Provider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private GarreRelConfigModule_ProvideManualUploadDaoFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao>> provider2Provider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.provider2Provider = provider2Provider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public cloud.zallario.ManualUploadDao get() {
    return provideManualUploadDao(contextProvider.get(), providerProvider.get(), provider2Provider.get(), coroutineDispatcherProvider.get());
  }

  public static cloud.zallario.ManualUploadDao provideManualUploadDao(android.content.Context context, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao> provider2, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelConfigModule.INSTANCE.provideManualUploadDao(context, provider, provider2, coroutineDispatcher));
  }
}
