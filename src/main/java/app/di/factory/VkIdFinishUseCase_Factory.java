/*
 * Creates the FinishVkIdUseCaseImpl from an InternalLogger and an ExchangeVkidRepository through
 * createFinishVkIdUseCaseImpl on the base module. The concrete impl it yields is the type that
 * both VkIdFinish_Factory and VkIdUseCase_Factory take, exposing it as Action and as
 * FinishVkIdState. get resolves the logger before the repository.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.domain.vkid.FinishVkIdUseCaseImpl;
import ru.pelraro.util.log.InternalLogger;
import vkid.ExchangeVkidRepository;

public final class VkIdFinishUseCase_Factory implements Factory<FinishVkIdUseCaseImpl> {
  private final AuthSdkBaseModule module;

  private final Provider<InternalLogger> logger;

  /**
   * Supplies the ExchangeVkidRepository passed to the module as its second argument.
   */
  private final Provider<ExchangeVkidRepository> provider;

  private VkIdFinishUseCase_Factory(AuthSdkBaseModule module,
      Provider<InternalLogger> logger, Provider<ExchangeVkidRepository> provider) {
    this.module = module;
    this.logger = logger;
    this.provider = provider;
  }

  @Override
  public FinishVkIdUseCaseImpl get() {
    return provideVkIdFinishUseCase(module, logger.get(), provider.get());
  }

  public static VkIdFinishUseCase_Factory create(AuthSdkBaseModule module,
      Provider<InternalLogger> logger, Provider<ExchangeVkidRepository> provider) {
    return new VkIdFinishUseCase_Factory(module, logger, provider);
  }

  public static FinishVkIdUseCaseImpl provideVkIdFinishUseCase(AuthSdkBaseModule module,
      InternalLogger logger, ExchangeVkidRepository provider) {
    // Throws instead of returning null, so the two factories built on this impl never receive
    // null.
    return Preconditions.checkNotNullFromProvides(module.createFinishVkIdUseCaseImpl(logger, provider));
  }
}
