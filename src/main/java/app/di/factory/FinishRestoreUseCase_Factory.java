/*
 * Creates the FinishRestoreUseCaseImpl by handing an InternalLogger and an ExchangeResultHolder to
 * the base module's createFinishRestoreUseCaseImpl. get resolves the logger provider first and the
 * holder provider second. It then delegates to the static method, which throws a
 * NullPointerException when the module returns null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper.FinishRestoreUseCaseImpl;
import ru.pelraro.util.log.InternalLogger;
import vkid.exchange.ExchangeResultHolder;

public final class FinishRestoreUseCase_Factory implements Factory<FinishRestoreUseCaseImpl> {
  private final AuthSdkBaseModule module;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Supplies the ExchangeResultHolder passed as the second argument of
   * createFinishRestoreUseCaseImpl, where the static method receives it as exchangeVkidUseCase.
   */
  private final Provider<ExchangeResultHolder> useCaseProvider;

  private FinishRestoreUseCase_Factory(AuthSdkBaseModule module,
      Provider<InternalLogger> loggerProvider, Provider<ExchangeResultHolder> useCaseProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public FinishRestoreUseCaseImpl get() {
    // Providers are resolved left to right, so the logger is obtained before the holder, and that
    // order is kept when they reach the module.
    return provideFinishRestoreUseCase(module, loggerProvider.get(), useCaseProvider.get());
  }

  public static FinishRestoreUseCase_Factory create(AuthSdkBaseModule module,
      Provider<InternalLogger> loggerProvider, Provider<ExchangeResultHolder> useCaseProvider) {
    return new FinishRestoreUseCase_Factory(module, loggerProvider, useCaseProvider);
  }

  public static FinishRestoreUseCaseImpl provideFinishRestoreUseCase(AuthSdkBaseModule module,
      InternalLogger logger, ExchangeResultHolder exchangeVkidUseCase) {
    // Throws instead of returning null, so every injected FinishRestoreUseCaseImpl is non-null.
    return Preconditions.checkNotNullFromProvides(module.createFinishRestoreUseCaseImpl(logger, exchangeVkidUseCase));
  }
}
