package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvidePushTokenAnalyticSenderFactory implements Factory<ru.pelraro.cloud.pushes.token.domain.PushTokenAnalyticSender> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private PushModule_ProvidePushTokenAnalyticSenderFactory(ru.pelraro.cloud.di.module.push.PushModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.pushes.token.domain.PushTokenAnalyticSender get() {
    return providePushTokenAnalyticSender(module);
  }

  public static ru.pelraro.cloud.pushes.token.domain.PushTokenAnalyticSender providePushTokenAnalyticSender(ru.pelraro.cloud.di.module.push.PushModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePushTokenAnalyticSender());
  }
}
