/*
 * Creates ShouldShowInstantSignInPopupDelegate from a PopupCounter via
 * AuthSdkBaseModule.provideShouldShowInstantSignInPopupDelegate. Its PopupCounter input is the
 * type PreferencesStoreFactory builds from SharedPreferences, so the types line up as Context,
 * SharedPreferences, PopupCounter, delegate. The counter is resolved only when get() runs, and
 * each call builds a new delegate.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.presentation.common.delegate.fastloginpromo.ShouldShowInstantSignInPopupDelegate;

import mail.callback.PopupCounter;

public final class ShouldShowInstantSignInPopupDelegateFactory implements Factory<ShouldShowInstantSignInPopupDelegate> {
  private final AuthSdkBaseModule module;

  private final Provider<PopupCounter> preferencesStore;

  private ShouldShowInstantSignInPopupDelegateFactory(AuthSdkBaseModule module,
      Provider<PopupCounter> preferencesStore) {
    this.module = module;
    this.preferencesStore = preferencesStore;
  }

  @Override
  public ShouldShowInstantSignInPopupDelegate get() {
    return proxyProvideShouldShowInstantSignInPopupDelegate(module, preferencesStore.get());
  }

  public static ShouldShowInstantSignInPopupDelegateFactory create(AuthSdkBaseModule module,
      Provider<PopupCounter> preferencesStore) {
    return new ShouldShowInstantSignInPopupDelegateFactory(module, preferencesStore);
  }

  /**
   * A null delegate from the module is rejected with NullPointerException.
   */
  public static ShouldShowInstantSignInPopupDelegate proxyProvideShouldShowInstantSignInPopupDelegate(
      AuthSdkBaseModule instance, PopupCounter preferencesStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideShouldShowInstantSignInPopupDelegate(preferencesStore));
  }
}
