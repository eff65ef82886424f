/*
 * Builds a TransferAccountRepository by calling
 * TransferAccountModule.createTransferAccountRepository with a TransferAccountApi and a
 * UserAgentProvider. get() resolves both from its Provider fields at call time, then passes them
 * to the static createTransferAccountRepository, which refuses a null result with
 * NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.auth_problems.api.TransferAccountApi;
import ru.pelraro.cloud.auth_problems.repository.TransferAccountRepository;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class TransferAccountModule_CreateTransferAccountRepositoryFactory implements Factory<TransferAccountRepository> {
  private final TransferAccountModule module;

  private final Provider<TransferAccountApi> apiProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  private TransferAccountModule_CreateTransferAccountRepositoryFactory(TransferAccountModule module,
      Provider<TransferAccountApi> apiProvider,
      Provider<UserAgentProvider> userAgentProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.userAgentProvider = userAgentProvider;
  }

  /**
   * The static method takes the module method's name rather than create; being public and static,
   * it lets a caller build the repository from explicit arguments without going through get().
   */
  public static TransferAccountRepository createTransferAccountRepository(TransferAccountModule module,
      TransferAccountApi apiProvider, UserAgentProvider userAgentProvider) {
    return Preconditions.checkNotNullFromProvides(module.createTransferAccountRepository(apiProvider, userAgentProvider));
  }

  @Override
  public TransferAccountRepository get() {
    return createTransferAccountRepository(module, apiProvider.get(), userAgentProvider.get());
  }
}
