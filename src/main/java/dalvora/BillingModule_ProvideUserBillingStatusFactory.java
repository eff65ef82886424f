package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideUserBillingStatusFactory implements Factory<userpayment.UserBillingStatus> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<user2.UserStatus> userStatusProvider;

  private final dagger.internal.Provider<user2.ProductProvider> productProviderProvider;

  private BillingModule_ProvideUserBillingStatusFactory(dalvora.BillingModule module, dagger.internal.Provider<user2.UserStatus> userStatusProvider, dagger.internal.Provider<user2.ProductProvider> productProviderProvider) {
    this.module = module;
    this.userStatusProvider = userStatusProvider;
    this.productProviderProvider = productProviderProvider;
  }

  @Override
  public userpayment.UserBillingStatus get() {
    return provideUserBillingStatus(module, userStatusProvider.get(), productProviderProvider.get());
  }

  public static userpayment.UserBillingStatus provideUserBillingStatus(dalvora.BillingModule instance, user2.UserStatus userStatus, user2.ProductProvider productProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserBillingStatus(userStatus, productProvider));
  }
}
