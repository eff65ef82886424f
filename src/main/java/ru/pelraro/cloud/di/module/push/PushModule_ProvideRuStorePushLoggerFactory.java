package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideRuStorePushLoggerFactory implements Factory<ru.pelraro.cloud.pushes.rustore.RuStorePushLogger> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private PushModule_ProvideRuStorePushLoggerFactory(ru.pelraro.cloud.di.module.push.PushModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.pushes.rustore.RuStorePushLogger get() {
    return provideRuStorePushLogger(module);
  }

  public static ru.pelraro.cloud.pushes.rustore.RuStorePushLogger provideRuStorePushLogger(ru.pelraro.cloud.di.module.push.PushModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRuStorePushLogger());
  }
}
