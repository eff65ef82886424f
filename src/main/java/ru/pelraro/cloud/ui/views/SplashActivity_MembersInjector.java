/*
 * Sets three fields of a SplashActivity from Dagger providers. injectMembers calls each provider's
 * get() in order and passes the value to a static setter that writes the field. Because the
 * setters are public, one field can be assigned on its own.
 */
package ru.pelraro.cloud.ui.views;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.OemLabelProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<OemLabelProvider> oemLabelProvider;

  private final Provider<DirsProvider> dirsProvider;

  private final Provider<UnAuthPusher> unAuthPusherProvider;

  // Only stores the providers; no dependency is obtained until injectMembers runs.
  private SplashActivity_MembersInjector(Provider<OemLabelProvider> oemLabelProvider,
      Provider<DirsProvider> dirsProvider, Provider<UnAuthPusher> unAuthPusherProvider) {
    this.oemLabelProvider = oemLabelProvider;
    this.dirsProvider = dirsProvider;
    this.unAuthPusherProvider = unAuthPusherProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectOemLabelProvider(instance, oemLabelProvider.get());
    injectDirsProvider(instance, dirsProvider.get());
    // Runs last, so if an earlier provider throws, unAuthPusher stays unset.
    injectUnAuthPusher(instance, unAuthPusherProvider.get());
  }

  public static void injectOemLabelProvider(SplashActivity instance,
      OemLabelProvider oemLabelProvider) {
    instance.oemLabelProvider = oemLabelProvider;
  }

  public static void injectDirsProvider(SplashActivity instance, DirsProvider dirsProvider) {
    instance.dirsProvider = dirsProvider;
  }

  public static void injectUnAuthPusher(SplashActivity instance, UnAuthPusher unAuthPusher) {
    instance.unAuthPusher = unAuthPusher;
  }
}
