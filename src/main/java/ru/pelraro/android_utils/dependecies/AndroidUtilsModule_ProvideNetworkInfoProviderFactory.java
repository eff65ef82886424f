/*
 * Supplies a NetworkInfoProvider to Dagger. The Context from its single provider is passed to
 * AndroidUtilsModule.INSTANCE, either through get or through the static provide method.
 */
package ru.pelraro.android_utils.dependecies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.android_utils.provider.NetworkInfoProvider;

public final class AndroidUtilsModule_ProvideNetworkInfoProviderFactory
implements Factory<NetworkInfoProvider> {
  private final Provider<Context> contextProvider;

  public AndroidUtilsModule_ProvideNetworkInfoProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkInfoProvider get() {
    // A fresh Context lookup happens on every call, and no built instance is kept.
    return provideNetworkInfoProvider(
        contextProvider.get()
    );
  }

  public static AndroidUtilsModule_ProvideNetworkInfoProviderFactory create(
      Provider<Context> contextProvider) {
    return new AndroidUtilsModule_ProvideNetworkInfoProviderFactory(contextProvider);
  }

  public static NetworkInfoProvider provideNetworkInfoProvider(Context context) {
    // Any null result from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(AndroidUtilsModule.INSTANCE.provideNetworkInfoProvider(context));
  }
}
