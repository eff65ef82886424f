/*
 * Supplies an AlarmManager by passing a Context to UtilsModule.provideAlarmManager. The Context is
 * resolved on each get().
 */
package ru.pelraro.cloud.di.module;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UtilsModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  private final UtilsModule module;

  private final Provider<Context> contextProvider;

  private UtilsModule_ProvideAlarmManagerFactory(UtilsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmManager get() {
    return provideAlarmManager(module, contextProvider.get());
  }

  public static AlarmManager provideAlarmManager(UtilsModule instance, Context context) {
    // If the module returns null, this throws instead of handing back a null AlarmManager.
    return Preconditions.checkNotNullFromProvides(instance.provideAlarmManager(context));
  }
}
