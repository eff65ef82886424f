package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideRuStorePushConfigParserFactory implements Factory<ru.pelraro.cloud.pushes.rustore.RuStorePushConfigParser> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushConfigNormalizer> ruStorePushConfigNormalizerProvider;

  private PushModule_ProvideRuStorePushConfigParserFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushConfigNormalizer> ruStorePushConfigNormalizerProvider) {
    this.module = module;
    this.ruStorePushConfigNormalizerProvider = ruStorePushConfigNormalizerProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.rustore.RuStorePushConfigParser get() {
    return provideRuStorePushConfigParser(module, ruStorePushConfigNormalizerProvider.get());
  }

  public static ru.pelraro.cloud.pushes.rustore.RuStorePushConfigParser provideRuStorePushConfigParser(ru.pelraro.cloud.di.module.push.PushModule instance, ru.pelraro.cloud.pushes.rustore.RuStorePushConfigNormalizer ruStorePushConfigNormalizer) {
    return Preconditions.checkNotNullFromProvides(instance.provideRuStorePushConfigParser(ruStorePushConfigNormalizer));
  }
}
