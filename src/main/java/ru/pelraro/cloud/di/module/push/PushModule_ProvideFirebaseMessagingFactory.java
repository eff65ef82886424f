/*
 * Supplies the FirebaseMessaging instance that PushModule builds. Each get() call asks the module
 * again, and a null result raises a NullPointerException instead of reaching dependents.
 */
package ru.pelraro.cloud.di.module.push;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideFirebaseMessagingFactory implements Factory<FirebaseMessaging> {
  private final PushModule pushModule;

  private PushModule_ProvideFirebaseMessagingFactory(PushModule pushModule) {
    this.pushModule = pushModule;
  }

  @Override
  public FirebaseMessaging get() {
    return provideFirebaseMessaging(pushModule);
  }

  public static FirebaseMessaging provideFirebaseMessaging(PushModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseMessaging());
  }
}
