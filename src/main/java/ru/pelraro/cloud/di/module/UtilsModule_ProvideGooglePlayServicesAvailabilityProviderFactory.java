/*
 * Supplies a GooglePlayServicesAvailabilityProvider by passing a Context, resolved on each get(),
 * to UtilsModule.provideGooglePlayServicesAvailabilityProvider.
 */
package ru.pelraro.cloud.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.googleplayservice.GooglePlayServicesAvailabilityProvider;

public final class UtilsModule_ProvideGooglePlayServicesAvailabilityProviderFactory implements Factory<GooglePlayServicesAvailabilityProvider> {
  private final UtilsModule module;

  private final Provider<Context> contextProvider;

  private UtilsModule_ProvideGooglePlayServicesAvailabilityProviderFactory(UtilsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GooglePlayServicesAvailabilityProvider get() {
    return provideGooglePlayServicesAvailabilityProvider(module, contextProvider.get());
  }

  public static GooglePlayServicesAvailabilityProvider provideGooglePlayServicesAvailabilityProvider(
      UtilsModule instance, Context context) {
    // checkNotNullFromProvides turns a null result into an exception, so consumers never need a
    // null check on the provider.
    return Preconditions.checkNotNullFromProvides(instance.provideGooglePlayServicesAvailabilityProvider(context));
  }
}
