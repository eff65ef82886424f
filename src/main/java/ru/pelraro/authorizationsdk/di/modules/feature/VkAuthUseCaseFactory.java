/*
 * Supplies a ForceVkIdLoginInteractorFactory built by ForceVkIdModule.provideVkLoginInteractor.
 * Its inputs are a ForceVkIdRepository, an SdkConfig, an InternalLogger, a SessionListener and a
 * CoroutineDispatcher. The repository input is the type ForceVkIdUseCaseFactory produces, and the
 * output is the type VkMailAvatarDelegateFactory consumes. create stores the five providers. Each
 * get() resolves them in parameter order and calls the module, and a null result is rejected.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import config.SdkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVkIdRepository;
import ru.pelraro.authorizationsdk.feature.forcevkid.vk.domain.ForceVkIdLoginInteractorFactory;
import ru.pelraro.util.log.InternalLogger;

import app.session.listener.SessionListener;

public final class VkAuthUseCaseFactory implements
    Factory<ForceVkIdLoginInteractorFactory> {
  private final ForceVkIdModule module;

  /**
   * Yields the ForceVkIdRepository that the interactor factory is built on.
   */
  private final Provider<ForceVkIdRepository> forceVkIdUseCaseProvider;

  private final Provider<SdkConfig> configProvider;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Yields a SessionListener, which the module receives as its settings argument.
   */
  private final Provider<SessionListener> settingsProvider;

  /**
   * A single CoroutineDispatcher; which dispatcher it is depends on the binding behind this
   * provider, not on this class.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private VkAuthUseCaseFactory(ForceVkIdModule module,
      Provider<ForceVkIdRepository> forceVkIdUseCaseProvider,
      Provider<SdkConfig> configProvider,
      Provider<InternalLogger> loggerProvider, Provider<SessionListener> settingsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.forceVkIdUseCaseProvider = forceVkIdUseCaseProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.settingsProvider = settingsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static VkAuthUseCaseFactory create(ForceVkIdModule module,
      Provider<ForceVkIdRepository> forceVkIdUseCaseProvider,
      Provider<SdkConfig> configProvider,
      Provider<InternalLogger> loggerProvider, Provider<SessionListener> settingsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new VkAuthUseCaseFactory(module, forceVkIdUseCaseProvider, configProvider, loggerProvider,
        settingsProvider, dispatcherProvider);
  }

  public static ForceVkIdLoginInteractorFactory provideVkAuthUseCase(
      ForceVkIdModule module, ForceVkIdRepository forceVkIdUseCase, SdkConfig config,
      InternalLogger logger, SessionListener settings, CoroutineDispatcher dispatcher) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException instead of
    // returning it.
    return Preconditions.checkNotNullFromProvides(
        module.provideVkLoginInteractor(forceVkIdUseCase, config, logger, settings, dispatcher));
  }

  @Override
  public ForceVkIdLoginInteractorFactory get() {
    // Every call also resolves the repository provider, so the chain behind the repository is
    // asked again each time unless something upstream reuses it.
    return provideVkAuthUseCase(module, forceVkIdUseCaseProvider.get(), configProvider.get(),
        loggerProvider.get(), settingsProvider.get(), dispatcherProvider.get());
  }
}
