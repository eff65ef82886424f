/*
 * Supplies an InventoryRepository to Dagger by passing an InternalLogger and a
 * VkIdStateAgTokenRemoteSource to VkIdModule.provideVkIdStateAgTokenRepository. create captures
 * both providers, and get resolves them on every call. The static proxyProvide makes the module
 * call and rejects a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.billing.inventory.InventoryRepository;
import ru.pelraro.authorizationsdk.feature.login.data.vkidstart.VkIdStateAgTokenRemoteSource;
import ru.pelraro.util.log.InternalLogger;

public final class VkIdStateTokenSourceFactory implements Factory<InventoryRepository> {
  private final VkIdModule module;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Supplies the VkIdStateAgTokenRemoteSource passed second to provideVkIdStateAgTokenRepository.
   */
  private final Provider<VkIdStateAgTokenRemoteSource> remoteSourceProvider;

  private VkIdStateTokenSourceFactory(VkIdModule module, Provider<InternalLogger> loggerProvider,
      Provider<VkIdStateAgTokenRemoteSource> remoteSourceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public InventoryRepository get() {
    // The logger provider is queried before the remote source provider; if it throws, the remote
    // source is never resolved.
    return proxyProvide(module, loggerProvider.get(), remoteSourceProvider.get());
  }

  public static VkIdStateTokenSourceFactory create(VkIdModule module,
      Provider<InternalLogger> loggerProvider,
      Provider<VkIdStateAgTokenRemoteSource> remoteSourceProvider) {
    return new VkIdStateTokenSourceFactory(module, loggerProvider, remoteSourceProvider);
  }

  public static InventoryRepository proxyProvide(VkIdModule instance, InternalLogger logger,
      VkIdStateAgTokenRemoteSource remoteSource) {
    // A null from the module triggers a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideVkIdStateAgTokenRepository(logger, remoteSource));
  }
}
