/*
 * Dagger factory that supplies a LocalMediaProvider by calling the module's
 * createLocalMediaProvider on every get, so this class keeps no instance of its own between calls.
 */
package ru.pelraro.cloud.service.lostfiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.service.lostfiles.interactor.LocalMediaProvider;

public final class LostFilesModule_CreateLocalMediaProviderFactory implements Factory<LocalMediaProvider> {
  private final LostFilesModule module;

  public LostFilesModule_CreateLocalMediaProviderFactory(LostFilesModule module) {
    this.module = module;
  }

  @Override
  public LocalMediaProvider get() {
    return createLocalMediaProvider(module);
  }

  public static LostFilesModule_CreateLocalMediaProviderFactory create(LostFilesModule module) {
    return new LostFilesModule_CreateLocalMediaProviderFactory(module);
  }

  public static LocalMediaProvider createLocalMediaProvider(LostFilesModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so a null provision fails
    // here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.createLocalMediaProvider());
  }
}
