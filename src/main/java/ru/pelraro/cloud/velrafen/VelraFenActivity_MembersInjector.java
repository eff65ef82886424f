/*
 * Sets a VelraFenActivity's tlsChecker field. injectMembers takes one value from the provider per
 * call and passes it to the static injectTlsChecker, which does the write.
 */
package ru.pelraro.cloud.velrafen;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.ssl.TlsChecker;

public final class VelraFenActivity_MembersInjector implements MembersInjector<VelraFenActivity> {
  private final Provider<TlsChecker> tlsCheckerProvider;

  private VelraFenActivity_MembersInjector(Provider<TlsChecker> tlsCheckerProvider) {
    this.tlsCheckerProvider = tlsCheckerProvider;
  }

  @Override
  public void injectMembers(VelraFenActivity instance) {
    injectTlsChecker(instance, tlsCheckerProvider.get());
  }

  public static void injectTlsChecker(VelraFenActivity instance, TlsChecker tlsChecker) {
    instance.tlsChecker = tlsChecker;
  }
}
