/*
 * Dagger factory that yields a Provider of VideoDb by passing a Context from its context provider
 * to DbModule.videoDb. get resolves the context on each call and delegates to the static
 * provideVideoDb, which throws if the module returns null.
 */
package ru.pelraro.cloud.video.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.video.data.db.VideoDb;

import team.vk.cloud.core.arch.provider.Provider;

public final class DbModule_ProvideVideoDbFactory implements Factory<Provider<VideoDb>> {
  private final DbModule module;

  private final dagger.internal.Provider<Context> contextProvider;

  private DbModule_ProvideVideoDbFactory(DbModule module, dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Provider<VideoDb> get() {
    return provideVideoDb(module, contextProvider.get());
  }

  public static Provider<VideoDb> provideVideoDb(DbModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.videoDb(context));
  }
}
