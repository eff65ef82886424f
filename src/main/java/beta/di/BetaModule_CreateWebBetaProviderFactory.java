package beta.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BetaModule_CreateWebBetaProviderFactory implements Factory<ru.pelraro.cloud.beta.WebBetaProvider> {
  private final beta.di.BetaModule module;

  private final dagger.internal.Provider<android.accounts.AccountManager> accountManagerProvider;

  private BetaModule_CreateWebBetaProviderFactory(beta.di.BetaModule module, dagger.internal.Provider<android.accounts.AccountManager> accountManagerProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public ru.pelraro.cloud.beta.WebBetaProvider get() {
    return createWebBetaProvider(module, accountManagerProvider.get());
  }

  public static ru.pelraro.cloud.beta.WebBetaProvider createWebBetaProvider(beta.di.BetaModule instance, android.accounts.AccountManager accountManager) {
    return Preconditions.checkNotNullFromProvides(instance.createWebBetaProvider(accountManager));
  }
}
