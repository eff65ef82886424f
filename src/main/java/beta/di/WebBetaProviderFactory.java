/*
 * Supplies a WebBetaProvider for dependency injection: get() takes an AccountManager from its
 * provider and passes it, with the module, to provideWebBetaProvider, which calls the module's
 * createWebBetaProvider and throws a NullPointerException if that returns null.
 */
package beta.di;

import android.accounts.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.beta.WebBetaProvider;

public final class WebBetaProviderFactory implements Factory<WebBetaProvider> {
  private final BetaModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private WebBetaProviderFactory(BetaModule module,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public WebBetaProvider get() {
    return provideWebBetaProvider(module, accountManagerProvider.get());
  }

  public static WebBetaProvider provideWebBetaProvider(BetaModule instance,
      AccountManager accountManager) {
    return Preconditions.checkNotNullFromProvides(instance.createWebBetaProvider(accountManager));
  }
}
