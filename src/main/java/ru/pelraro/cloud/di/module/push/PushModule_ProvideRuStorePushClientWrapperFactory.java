package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideRuStorePushClientWrapperFactory implements Factory<ru.pelraro.cloud.pushes.rustore.RuStorePushClientWrapper> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private PushModule_ProvideRuStorePushClientWrapperFactory(ru.pelraro.cloud.di.module.push.PushModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.pushes.rustore.RuStorePushClientWrapper get() {
    return provideRuStorePushClientWrapper(module);
  }

  public static ru.pelraro.cloud.pushes.rustore.RuStorePushClientWrapper provideRuStorePushClientWrapper(ru.pelraro.cloud.di.module.push.PushModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRuStorePushClientWrapper());
  }
}
