/*
 * Supplies a NotificationManager by passing a freshly resolved Context to
 * UtilsModule.provideNotificationManager on each get().
 */
package ru.pelraro.cloud.di.module;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UtilsModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final UtilsModule module;

  private final Provider<Context> contextProvider;

  private UtilsModule_ProvideNotificationManagerFactory(UtilsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager(module, contextProvider.get());
  }

  public static NotificationManager provideNotificationManager(UtilsModule instance,
      Context context) {
    // Throws if the module yields null, so a missing manager shows up here rather than at first
    // use.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(context));
  }
}
