/*
 * Supplies UnlimitedCameraUploadRepository by delegating to
 * RepositoryModule.provideUnlimitedCameraUploadRepository. get() reads a FileAddApi, an
 * AppVisibilityDelegate and an AdvertisingIdProvider from their providers, in that order. The
 * static provide then passes them, with the held module instance, to the module method and rejects
 * a null result through Dagger's Preconditions.
 */
package config.remote2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.di.module.data.RepositoryModule;
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedCameraUploadRepository;
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.api.FileAddApi;

import team.vk.cloud.core.advertising.AdvertisingIdProvider;
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate;

public final class UnlimitedCameraUploadRepositoryFactory implements Factory<UnlimitedCameraUploadRepository> {
  private final RepositoryModule module;

  private final Provider<FileAddApi> apiProvider;

  private final Provider<AppVisibilityDelegate> appVisibilityDelegateProvider;

  private final Provider<AdvertisingIdProvider> advertisingIdProvider;

  private UnlimitedCameraUploadRepositoryFactory(RepositoryModule module,
      Provider<FileAddApi> apiProvider, Provider<AppVisibilityDelegate> appVisibilityDelegateProvider,
      Provider<AdvertisingIdProvider> advertisingIdProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.appVisibilityDelegateProvider = appVisibilityDelegateProvider;
    this.advertisingIdProvider = advertisingIdProvider;
  }

  @Override
  public UnlimitedCameraUploadRepository get() {
    // Each get() asks all three providers again, so repeated calls can yield different
    // repositories unless the module or the providers reuse instances.
    return provide(module, apiProvider.get(), appVisibilityDelegateProvider.get(), advertisingIdProvider.get());
  }

  /**
   * Can be called directly with values already in hand, bypassing the stored providers.
   */
  public static UnlimitedCameraUploadRepository provide(RepositoryModule instance,
      FileAddApi api, AppVisibilityDelegate appVisibilityDelegate,
      AdvertisingIdProvider advertisingIdProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnlimitedCameraUploadRepository(api, appVisibilityDelegate, advertisingIdProvider));
  }
}
