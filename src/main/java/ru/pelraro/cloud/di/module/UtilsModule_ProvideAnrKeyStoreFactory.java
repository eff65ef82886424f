package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvideAnrKeyStoreFactory implements Factory<ru.pelraro.cloud.utils.anr.exitreason.AnrKeyStore> {
  private final ru.pelraro.cloud.di.module.UtilsModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private UtilsModule_ProvideAnrKeyStoreFactory(ru.pelraro.cloud.di.module.UtilsModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.anr.exitreason.AnrKeyStore get() {
    return provideAnrKeyStore(module, contextProvider.get());
  }

  public static ru.pelraro.cloud.utils.anr.exitreason.AnrKeyStore provideAnrKeyStore(ru.pelraro.cloud.di.module.UtilsModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnrKeyStore(context));
  }
}
