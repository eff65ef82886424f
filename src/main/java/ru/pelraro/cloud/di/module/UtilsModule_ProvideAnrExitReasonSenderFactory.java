package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvideAnrExitReasonSenderFactory implements Factory<ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSender> {
  private final ru.pelraro.cloud.di.module.UtilsModule module;

  private UtilsModule_ProvideAnrExitReasonSenderFactory(ru.pelraro.cloud.di.module.UtilsModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSender get() {
    return provideAnrExitReasonSender(module);
  }

  public static ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSender provideAnrExitReasonSender(ru.pelraro.cloud.di.module.UtilsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnrExitReasonSender());
  }
}
