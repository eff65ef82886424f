/*
 * Assembles a PelsaTecManager through BillingModule from a Context, the Billing object, the Google
 * billing helper and a SourceAccessGate. get() resolves each of the four providers once per call
 * and forwards the values to the static method. That method invokes the module and turns a null
 * result into a NullPointerException.
 */
package dalvora;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager;

import access.SourceAccessGate;

/**
 * Builds PelsaTecManager from context, billing, the Google helper and a SourceAccessGate. The
 * gate is named pelsaTecConfig on the module side.
 */
public final class PelsaTecManagerFactory implements Factory<PelsaTecManager> {
  private final BillingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<GoogleBillingHelper> googleBillingHelperProvider;

  /**
   * Supplies the gate that becomes the last module argument.
   */
  private final Provider<SourceAccessGate> pelsaTecConfigProvider;

  private PelsaTecManagerFactory(BillingModule module, Provider<Context> contextProvider,
      Provider<Billing> billingProvider,
      Provider<GoogleBillingHelper> googleBillingHelperProvider,
      Provider<SourceAccessGate> pelsaTecConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.billingProvider = billingProvider;
    this.googleBillingHelperProvider = googleBillingHelperProvider;
    this.pelsaTecConfigProvider = pelsaTecConfigProvider;
  }

  public static PelsaTecManager providePelsaTecManager(BillingModule module,
      Context context, Billing billing, GoogleBillingHelper googleBillingHelper,
      SourceAccessGate pelsaTecConfig) {
    // The arguments must stay in the order context, billing, Google helper, gate to match
    // providePelsaTecManager.
    return Preconditions.checkNotNullFromProvides(module.providePelsaTecManager(context, billing, googleBillingHelper, pelsaTecConfig));
  }

  @Override
  public PelsaTecManager get() {
    // Java evaluates arguments left to right, so building the context, billing, Google helper and
    // gate happens in that order, along with any side effects that building has.
    return providePelsaTecManager(module, contextProvider.get(), billingProvider.get(), googleBillingHelperProvider.get(), pelsaTecConfigProvider.get());
  }
}
