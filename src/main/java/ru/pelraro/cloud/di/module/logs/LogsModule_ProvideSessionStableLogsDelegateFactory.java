/*
 * Creates a SessionStableLogsDelegate by passing an Android Context and a core Provider wrapper
 * for Preferences to createSessionStableLogsDelegate on a held LogsModule instance. The module
 * object is fixed at construction, so every get() calls the same LogsModule while resolving the
 * context and preferences anew.
 */
package ru.pelraro.cloud.di.module.logs;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.Preferences;

import vk.team.cloud.logger.facade.SessionStableLogsDelegate;

public final class LogsModule_ProvideSessionStableLogsDelegateFactory implements Factory<SessionStableLogsDelegate> {
  private final LogsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private LogsModule_ProvideSessionStableLogsDelegateFactory(LogsModule module,
      Provider<Context> contextProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SessionStableLogsDelegate get() {
    return provideSessionStableLogsDelegate(module, contextProvider.get(), preferencesProvider.get());
  }

  public static SessionStableLogsDelegate provideSessionStableLogsDelegate(LogsModule instance,
      Context context, team.vk.cloud.core.arch.provider.Provider<Preferences> preferences) {
    // Throws a NullPointerException when the module returns null, so callers get either a delegate
    // or an exception.
    return Preconditions.checkNotNullFromProvides(instance.createSessionStableLogsDelegate(context, preferences));
  }
}
