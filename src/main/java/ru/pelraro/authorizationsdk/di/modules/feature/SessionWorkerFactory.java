/*
 * Supplies the WorkScheduler binding by passing a Context and a WorkManager NetworkType to
 * SessionRestoreModule's provideWorkScheduler. The call goes through the static
 * provideSessionWorker, which rejects a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import android.content.Context;

import androidx.work.NetworkType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import work.params.WorkScheduler;

public final class SessionWorkerFactory implements Factory<WorkScheduler> {
  private final SessionRestoreModule module;

  private final Provider<Context> contextProvider;

  /**
   * The NetworkType is itself a binding in the graph, so which value the scheduler gets is decided
   * where that binding is provided, not in this class.
   */
  private final Provider<NetworkType> networkTypeProvider;

  private SessionWorkerFactory(SessionRestoreModule module,
      Provider<Context> contextProvider, Provider<NetworkType> networkTypeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkTypeProvider = networkTypeProvider;
  }

  @Override
  public WorkScheduler get() {
    return provideSessionWorker(module, contextProvider.get(), networkTypeProvider.get());
  }

  public static WorkScheduler provideSessionWorker(SessionRestoreModule instance, Context context,
      NetworkType networkType) {
    return Preconditions.checkNotNullFromProvides(instance.provideWorkScheduler(context, networkType));
  }
}
