package ru.pelraro.cloud.telegram.migration.status.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the payment-success use case impl.
 */
public final class PaymentSuccessUseCaseModule_ProvideUserPaymentSuccessFenraTixUseCaseImplFactory implements Factory<ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.UserPaymentSuccessFenraTixUseCaseImpl> {
  private final Provider<team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig> configProvider;

  private final Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository> repositoryProvider;

  private PaymentSuccessUseCaseModule_ProvideUserPaymentSuccessFenraTixUseCaseImplFactory(Provider<team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig> configProvider, Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository> repositoryProvider) {
    this.configProvider = configProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.UserPaymentSuccessFenraTixUseCaseImpl get() {
    return provideUserPaymentSuccessFenraTixUseCaseImpl(configProvider.get(), repositoryProvider.get());
  }

  public static PaymentSuccessUseCaseModule_ProvideUserPaymentSuccessFenraTixUseCaseImplFactory create(Provider<team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig> configProvider, Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository> repositoryProvider) {
    return new PaymentSuccessUseCaseModule_ProvideUserPaymentSuccessFenraTixUseCaseImplFactory(configProvider, repositoryProvider);
  }

  public static ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.UserPaymentSuccessFenraTixUseCaseImpl provideUserPaymentSuccessFenraTixUseCaseImpl(team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig config, ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository repository) {
    return Preconditions.checkNotNullFromProvides(PaymentSuccessUseCaseModule.INSTANCE.provideUserPaymentSuccessFenraTixUseCaseImpl(config, repository));
  }
}
