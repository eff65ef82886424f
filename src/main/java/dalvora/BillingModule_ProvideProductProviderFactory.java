package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideProductProviderFactory implements Factory<user2.ProductProvider> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<user2.UserStatus> userStatusProvider;

  private BillingModule_ProvideProductProviderFactory(dalvora.BillingModule module, dagger.internal.Provider<user2.UserStatus> userStatusProvider) {
    this.module = module;
    this.userStatusProvider = userStatusProvider;
  }

  @Override
  public user2.ProductProvider get() {
    return provideProductProvider(module, userStatusProvider.get());
  }

  public static user2.ProductProvider provideProductProvider(dalvora.BillingModule instance, user2.UserStatus userStatus) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductProvider(userStatus));
  }
}
