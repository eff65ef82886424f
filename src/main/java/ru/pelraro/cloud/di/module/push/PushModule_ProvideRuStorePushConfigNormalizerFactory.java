package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideRuStorePushConfigNormalizerFactory implements Factory<ru.pelraro.cloud.pushes.rustore.RuStorePushConfigNormalizer> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private PushModule_ProvideRuStorePushConfigNormalizerFactory(ru.pelraro.cloud.di.module.push.PushModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.pushes.rustore.RuStorePushConfigNormalizer get() {
    return provideRuStorePushConfigNormalizer(module);
  }

  public static ru.pelraro.cloud.pushes.rustore.RuStorePushConfigNormalizer provideRuStorePushConfigNormalizer(ru.pelraro.cloud.di.module.push.PushModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRuStorePushConfigNormalizer());
  }
}
