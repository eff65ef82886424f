package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvideAnrExitReasonSourceFactory implements Factory<ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSource> {
  private final ru.pelraro.cloud.di.module.UtilsModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private UtilsModule_ProvideAnrExitReasonSourceFactory(ru.pelraro.cloud.di.module.UtilsModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSource get() {
    return provideAnrExitReasonSource(module, contextProvider.get());
  }

  public static ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSource provideAnrExitReasonSource(ru.pelraro.cloud.di.module.UtilsModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnrExitReasonSource(context));
  }
}
