/*
 * Supplies a FastLoginBtnDelegateFactory from ForceVkIdModule.provideVkLoginDelegate. Its inputs
 * are a ForceVkIdLoginInteractorFactory, a VkAvatarLoaderUseCase, a SessionListener, two
 * CoroutineDispatchers and an InternalLogger. The interactor factory is the type
 * VkAuthUseCaseFactory yields, so one get() here can pull that chain down to the
 * ForceVkIdRepository. create stores six providers. get() resolves them left to right, and the
 * static method turns a null module result into a NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.authorizationsdk.feature.forcevkid.vk.domain.ForceVkIdLoginInteractorFactory;
import ru.pelraro.authorizationsdk.feature.login.domain.VkAvatarLoaderUseCase;
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate.FastLoginBtnDelegateFactory;
import ru.pelraro.util.log.InternalLogger;

import app.session.listener.SessionListener;

public final class VkMailAvatarDelegateFactory implements
    Factory<FastLoginBtnDelegateFactory> {
  private final ForceVkIdModule module;

  private final Provider<ForceVkIdLoginInteractorFactory> vkAuthUseCaseProvider;

  private final Provider<VkAvatarLoaderUseCase> avatarLoaderProvider;

  private final Provider<SessionListener> settingsProvider;

  /**
   * First of two providers of the same CoroutineDispatcher type, and it fills the module's
   * ioDispatcher argument. Swapping it with mainDispatcherProvider would still compile but would
   * pass the dispatchers in each other's roles.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Fills the mainDispatcher argument, which comes right after the io dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * ioDispatcherProvider must come before mainDispatcherProvider here, in create and in get().
   * Both have the same type, so the compiler cannot catch a swap.
   */
  private VkMailAvatarDelegateFactory(ForceVkIdModule module,
      Provider<ForceVkIdLoginInteractorFactory> vkAuthUseCaseProvider,
      Provider<VkAvatarLoaderUseCase> avatarLoaderProvider,
      Provider<SessionListener> settingsProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.vkAuthUseCaseProvider = vkAuthUseCaseProvider;
    this.avatarLoaderProvider = avatarLoaderProvider;
    this.settingsProvider = settingsProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.loggerProvider = loggerProvider;
  }

  public static VkMailAvatarDelegateFactory create(ForceVkIdModule module,
      Provider<ForceVkIdLoginInteractorFactory> vkAuthUseCaseProvider,
      Provider<VkAvatarLoaderUseCase> avatarLoaderProvider,
      Provider<SessionListener> settingsProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<InternalLogger> loggerProvider) {
    return new VkMailAvatarDelegateFactory(module, vkAuthUseCaseProvider, avatarLoaderProvider,
        settingsProvider, ioDispatcherProvider, mainDispatcherProvider, loggerProvider);
  }

  public static FastLoginBtnDelegateFactory provideVkMailAvatarDelegate(
      ForceVkIdModule module, ForceVkIdLoginInteractorFactory vkAuthUseCase,
      VkAvatarLoaderUseCase avatarLoader, SessionListener settings,
      CoroutineDispatcher ioDispatcher, CoroutineDispatcher mainDispatcher,
      InternalLogger logger) {
    // Argument order must match the module's parameters, since both dispatcher slots share one
    // type.
    return Preconditions.checkNotNullFromProvides(
        module.provideVkLoginDelegate(vkAuthUseCase, avatarLoader, settings, ioDispatcher,
            mainDispatcher, logger));
  }

  @Override
  public FastLoginBtnDelegateFactory get() {
    // Resolves the interactor factory first, which may in turn resolve its own providers, and then
    // the avatar loader, settings, dispatchers and logger.
    return provideVkMailAvatarDelegate(module, vkAuthUseCaseProvider.get(),
        avatarLoaderProvider.get(), settingsProvider.get(), ioDispatcherProvider.get(),
        mainDispatcherProvider.get(), loggerProvider.get());
  }
}
