/*
 * Creates a PopupCounter from SharedPreferences through
 * AuthSdkBaseModule.provideInstantSignInRepository. The SharedPreferences input is the type
 * SharedPreferencesFactory supplies, and the PopupCounter output is what
 * ShouldShowInstantSignInPopupDelegateFactory consumes. Preferences are resolved only when get()
 * runs.
 */
package app.di.factory;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import mail.callback.PopupCounter;

public final class PreferencesStoreFactory implements Factory<PopupCounter> {
  private final AuthSdkBaseModule module;

  private final Provider<SharedPreferences> preferences;

  private PreferencesStoreFactory(AuthSdkBaseModule module,
      Provider<SharedPreferences> preferences) {
    this.module = module;
    this.preferences = preferences;
  }

  @Override
  public PopupCounter get() {
    return proxyProvidePreferencesStore(module, preferences.get());
  }

  public static PreferencesStoreFactory create(AuthSdkBaseModule module,
      Provider<SharedPreferences> preferences) {
    return new PreferencesStoreFactory(module, preferences);
  }

  /**
   * A null PopupCounter from the module throws NullPointerException here.
   */
  public static PopupCounter proxyProvidePreferencesStore(AuthSdkBaseModule instance, SharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideInstantSignInRepository(preferences));
  }
}
