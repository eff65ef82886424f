package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideBillingPrefsFactory implements Factory<ru.pelraro.cloud.billing.data.prefs.BillingPrefs> {
  private final dalvora.BillingModule module;

  private BillingModule_ProvideBillingPrefsFactory(dalvora.BillingModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.billing.data.prefs.BillingPrefs get() {
    return provideBillingPrefs(module);
  }

  public static ru.pelraro.cloud.billing.data.prefs.BillingPrefs provideBillingPrefs(dalvora.BillingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingPrefs());
  }
}
