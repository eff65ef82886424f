/*
 * Supplies a LocalImapInteractor to Dagger by gathering ten dependencies and passing them to
 * ImapFeatureModule.createLocalImapInteractor. Three of the inputs are the types that the other
 * ImapFeatureModule factories in this package produce: ProviderParserAuthSdk,
 * ImapSettingsProcessorAuthSdk and ProviderInfoUseCase. The rest are a coroutine dispatcher, a
 * DomainChecker, a CheckCredentialsRepositoryImpl, a LoginExecutor, an AuthActivityCallback,
 * ImapAnalytics and a logger. create builds the factory, get resolves every provider on each call,
 * and the static proxyProvide makes the module call and the null check.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import analytics.ImapAnalytics;
import kotlinx.coroutines.CoroutineDispatcher;

import auth6.DomainChecker;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback;
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserAuthSdk;
import ru.pelraro.authorizationsdk.feature.lorrelia.data.checkcredentials.CheckCredentialsRepositoryImpl;
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsProcessorAuthSdk;
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.LoginExecutor;
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.interactor.LocalImapInteractor;
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.providerInfo.ProviderInfoUseCase;
import ru.pelraro.util.log.InternalLogger;

public final class LocalImapInteractorFactory implements Factory<LocalImapInteractor> {
  private final ImapFeatureModule module;

  /**
   * Supplies the CoroutineDispatcher given first to createLocalImapInteractor.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ProviderParserAuthSdk> dataSourceProvider;

  private final Provider<ImapSettingsProcessorAuthSdk> settingsProcessorProvider;

  /**
   * Supplies the DomainChecker passed as the fourth argument to createLocalImapInteractor.
   */
  private final Provider<DomainChecker> credentialsCheckProvider;

  private final Provider<ProviderInfoUseCase> providerInfoProvider;

  /**
   * Supplies the concrete CheckCredentialsRepositoryImpl, passed sixth.
   */
  private final Provider<CheckCredentialsRepositoryImpl> credentialsRepositoryProvider;

  /**
   * Supplies the LoginExecutor, passed seventh.
   */
  private final Provider<LoginExecutor> loginRepositoryProvider;

  /**
   * Supplies the AuthActivityCallback, passed eighth.
   */
  private final Provider<AuthActivityCallback> routerProvider;

  /**
   * Supplies the ImapAnalytics, passed ninth; the logger follows as the tenth and last argument.
   */
  private final Provider<ImapAnalytics> settingsSourceProvider;

  private final Provider<InternalLogger> loggerProvider;

  private LocalImapInteractorFactory(ImapFeatureModule module,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ProviderParserAuthSdk> dataSourceProvider,
      Provider<ImapSettingsProcessorAuthSdk> settingsProcessorProvider,
      Provider<DomainChecker> credentialsCheckProvider,
      Provider<ProviderInfoUseCase> providerInfoProvider,
      Provider<CheckCredentialsRepositoryImpl> credentialsRepositoryProvider,
      Provider<LoginExecutor> loginRepositoryProvider,
      Provider<AuthActivityCallback> routerProvider,
      Provider<ImapAnalytics> settingsSourceProvider, Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.settingsProcessorProvider = settingsProcessorProvider;
    this.credentialsCheckProvider = credentialsCheckProvider;
    this.providerInfoProvider = providerInfoProvider;
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.routerProvider = routerProvider;
    this.settingsSourceProvider = settingsSourceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public LocalImapInteractor get() {
    // Eleven arguments, the module plus ten resolved values, are evaluated left to right. The
    // dispatcher provider is queried first and the logger provider last. If one provider throws,
    // those after it are not queried and createLocalImapInteractor is never called.
    return proxyProvide(module, dispatcherProvider.get(), dataSourceProvider.get(), settingsProcessorProvider.get(), credentialsCheckProvider.get(), providerInfoProvider.get(), credentialsRepositoryProvider.get(), loginRepositoryProvider.get(), routerProvider.get(), settingsSourceProvider.get(), loggerProvider.get());
  }

  public static LocalImapInteractorFactory create(ImapFeatureModule module,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ProviderParserAuthSdk> dataSourceProvider,
      Provider<ImapSettingsProcessorAuthSdk> settingsProcessorProvider,
      Provider<DomainChecker> credentialsCheckProvider,
      Provider<ProviderInfoUseCase> providerInfoProvider,
      Provider<CheckCredentialsRepositoryImpl> credentialsRepositoryProvider,
      Provider<LoginExecutor> loginRepositoryProvider,
      Provider<AuthActivityCallback> routerProvider,
      Provider<ImapAnalytics> settingsSourceProvider, Provider<InternalLogger> loggerProvider) {
    // Only entry point for building the factory, since the constructor is private. The providers
    // are stored, not resolved, so no dependency is created until get runs.
    return new LocalImapInteractorFactory(module, dispatcherProvider, dataSourceProvider, settingsProcessorProvider, credentialsCheckProvider, providerInfoProvider, credentialsRepositoryProvider, loginRepositoryProvider, routerProvider, settingsSourceProvider, loggerProvider);
  }

  public static LocalImapInteractor proxyProvide(ImapFeatureModule instance,
      CoroutineDispatcher dispatcher, ProviderParserAuthSdk dataSource,
      ImapSettingsProcessorAuthSdk settingsProcessor, DomainChecker credentialsCheck,
      ProviderInfoUseCase providerInfo, CheckCredentialsRepositoryImpl credentialsRepository,
      LoginExecutor loginRepository, AuthActivityCallback router, ImapAnalytics settingsSource,
      InternalLogger logger) {
    // createLocalImapInteractor runs on every get call. checkNotNullFromProvides then throws
    // NullPointerException if it returned null; otherwise the interactor is returned as is.
    return Preconditions.checkNotNullFromProvides(instance.createLocalImapInteractor(dispatcher, dataSource, settingsProcessor, credentialsCheck, providerInfo, credentialsRepository, loginRepository, router, settingsSource, logger));
  }
}
