/*
 * Obtains SharedPreferences from AuthSdkBaseModule.provideAuthSdkPreferences using a Context
 * resolved at get() time. The result is the input type of PreferencesStoreFactory. Each get() goes
 * back to the module, and this factory keeps no instance.
 */
package app.di.factory;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AuthSdkBaseModule module;

  private final Provider<Context> context;

  private SharedPreferencesFactory(AuthSdkBaseModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public SharedPreferences get() {
    return proxyProvideSharedPreferences(module, context.get());
  }

  public static SharedPreferencesFactory create(AuthSdkBaseModule module,
      Provider<Context> context) {
    return new SharedPreferencesFactory(module, context);
  }

  /**
   * Null from the module becomes NullPointerException.
   */
  public static SharedPreferences proxyProvideSharedPreferences(AuthSdkBaseModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthSdkPreferences(context));
  }
}
