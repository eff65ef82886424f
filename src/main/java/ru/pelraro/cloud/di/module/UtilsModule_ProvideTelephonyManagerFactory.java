/*
 * Supplies a TelephonyManager via UtilsModule.provideTelephonyManager. The Context it needs is
 * resolved on each get().
 */
package ru.pelraro.cloud.di.module;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UtilsModule_ProvideTelephonyManagerFactory implements Factory<TelephonyManager> {
  private final UtilsModule module;

  private final Provider<Context> contextProvider;

  private UtilsModule_ProvideTelephonyManagerFactory(UtilsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TelephonyManager get() {
    return provideTelephonyManager(module, contextProvider.get());
  }

  public static TelephonyManager provideTelephonyManager(UtilsModule instance, Context context) {
    // A null from the module throws here, so consumers never get a null TelephonyManager.
    return Preconditions.checkNotNullFromProvides(instance.provideTelephonyManager(context));
  }
}
