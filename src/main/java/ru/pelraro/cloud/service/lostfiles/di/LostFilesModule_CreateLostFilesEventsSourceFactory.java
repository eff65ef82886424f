/*
 * Dagger factory that supplies a LostFilesEventsSource by calling the module's
 * createLostFilesEventsSource on every get, so this class keeps no instance of its own between
 * calls.
 */
package ru.pelraro.cloud.service.lostfiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.service.lostfiles.interactor.LostFilesEventsSource;

public final class LostFilesModule_CreateLostFilesEventsSourceFactory implements Factory<LostFilesEventsSource> {
  private final LostFilesModule module;

  public LostFilesModule_CreateLostFilesEventsSourceFactory(LostFilesModule module) {
    this.module = module;
  }

  @Override
  public LostFilesEventsSource get() {
    return createLostFilesEventsSource(module);
  }

  public static LostFilesModule_CreateLostFilesEventsSourceFactory create(LostFilesModule module) {
    return new LostFilesModule_CreateLostFilesEventsSourceFactory(module);
  }

  public static LostFilesEventsSource createLostFilesEventsSource(LostFilesModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so a null provision fails
    // here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.createLostFilesEventsSource());
  }
}
