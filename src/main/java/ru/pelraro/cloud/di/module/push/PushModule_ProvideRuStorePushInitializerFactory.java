package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideRuStorePushInitializerFactory implements Factory<ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<android.app.Application> applicationProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.MainProcessChecker> mainProcessCheckerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushConfigParser> ruStorePushConfigParserProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushLogger> ruStorePushLoggerProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private PushModule_ProvideRuStorePushInitializerFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<android.app.Application> applicationProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.MainProcessChecker> mainProcessCheckerProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushConfigParser> ruStorePushConfigParserProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushLogger> ruStorePushLoggerProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.mainProcessCheckerProvider = mainProcessCheckerProvider;
    this.ruStorePushConfigParserProvider = ruStorePushConfigParserProvider;
    this.ruStorePushLoggerProvider = ruStorePushLoggerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer get() {
    return provideRuStorePushInitializer(module, applicationProvider.get(), mainProcessCheckerProvider.get(), ruStorePushConfigParserProvider.get(), ruStorePushLoggerProvider.get(), coroutineScopeProvider.get());
  }

  public static ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer provideRuStorePushInitializer(ru.pelraro.cloud.di.module.push.PushModule instance, android.app.Application application, ru.pelraro.cloud.pushes.rustore.MainProcessChecker mainProcessChecker, ru.pelraro.cloud.pushes.rustore.RuStorePushConfigParser ruStorePushConfigParser, ru.pelraro.cloud.pushes.rustore.RuStorePushLogger ruStorePushLogger, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.provideRuStorePushInitializer(application, mainProcessChecker, ruStorePushConfigParser, ruStorePushLogger, coroutineScope));
  }
}
