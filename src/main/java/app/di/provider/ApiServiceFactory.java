/*
 * Dagger factory for a PaymentCompleteNotifier, shared as one stateless instance through
 * InstanceHolder.
 */
package app.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.payment4.PaymentCompleteNotifier;

public final class ApiServiceFactory implements Factory<PaymentCompleteNotifier> {
  public static ApiServiceFactory create() {
    return InstanceHolder.instance();
  }

  public static PaymentCompleteNotifier provideApiService() {
    // The factory keeps no result, so each get() asks AnimationTrack.instance again;
    // checkNotNullFromProvides throws if that call returns null.
    return Preconditions.checkNotNullFromProvides(AnimationTrack.instance.createPaymentCompleteNotifier());
  }

  @Override
  public PaymentCompleteNotifier get() {
    return provideApiService();
  }

  public static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder is first loaded.
     */
    private static final ApiServiceFactory factory = new ApiServiceFactory();

    public static ApiServiceFactory instance() {
      return factory;
    }
  }
}
