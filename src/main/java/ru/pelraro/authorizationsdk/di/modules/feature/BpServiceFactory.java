/*
 * Provides an InventoryUseCase by passing an InventoryRepository to
 * VkIdModule.provideVkIdStateAgTokenUseCase. create stores the module and the repository provider.
 * get pulls one repository and calls the static proxy, which rejects a null result with
 * NullPointerException. Each get call repeats both steps, because nothing is cached here.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.billing.inventory.InventoryRepository;
import app.billing.inventory.InventoryUseCase;

public final class BpServiceFactory implements Factory<InventoryUseCase> {
  private final VkIdModule module;

  /**
   * Yields the InventoryRepository that is handed to the module on every get call.
   */
  private final Provider<InventoryRepository> bpConfigProvider;

  private BpServiceFactory(VkIdModule module,
      Provider<InventoryRepository> bpConfigProvider) {
    this.module = module;
    this.bpConfigProvider = bpConfigProvider;
  }

  @Override
  public InventoryUseCase get() {
    return proxyProvideBpService(module, bpConfigProvider.get());
  }

  public static BpServiceFactory create(VkIdModule module,
      Provider<InventoryRepository> bpConfigProvider) {
    return new BpServiceFactory(module, bpConfigProvider);
  }

  /**
   * Proxies {@link VkIdModule#provideVkIdStateAgTokenUseCase(InventoryRepository)}.
   */
  public static InventoryUseCase proxyProvideBpService(VkIdModule instance,
      InventoryRepository bpConfigProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideVkIdStateAgTokenUseCase(bpConfigProvider));
  }
}
