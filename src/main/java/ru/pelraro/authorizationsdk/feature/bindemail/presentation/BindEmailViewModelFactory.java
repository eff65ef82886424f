/*
 * Builds BindEmailViewModel objects from a SavedStateHandle supplied by the caller plus seven
 * dependencies pulled from injected providers. create only stores the providers. get resolves them
 * at call time and passes everything to newInstance, which calls the view-model constructor
 * directly. Because newInstance is static, it can also be used with dependencies that are already
 * built.
 */
package ru.pelraro.authorizationsdk.feature.bindemail.presentation;

import androidx.lifecycle.SavedStateHandle;

import analytics.Analytics2;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data.EsiaVkTokenExchanger;
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.MailTokenAuthUseCase;
import ru.pelraro.util.log.InternalLogger;

import ui.systembars.SystemBarsHelper;

public final class BindEmailViewModelFactory {
  private final Provider<InternalLogger> logger;

  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<SystemBarsHelper> navigator;

  private final Provider<EsiaVkTokenExchanger> tokenExchanger;

  private final Provider<MailTokenAuthUseCase> vkIdUseCase;

  private final Provider<Analytics2> configProvider;

  private final Provider<Resources> resources;

  /**
   * Private, so outside code obtains a factory only through create. No provider is called here.
   */
  private BindEmailViewModelFactory(Provider<InternalLogger> logger,
      Provider<CoroutineDispatcher> dispatcher, Provider<SystemBarsHelper> navigator,
      Provider<EsiaVkTokenExchanger> tokenExchanger, Provider<MailTokenAuthUseCase> vkIdUseCase,
      Provider<Analytics2> configProvider, Provider<Resources> resources) {
    this.logger = logger;
    this.dispatcher = dispatcher;
    this.navigator = navigator;
    this.tokenExchanger = tokenExchanger;
    this.vkIdUseCase = vkIdUseCase;
    this.configProvider = configProvider;
    this.resources = resources;
  }

  /**
   * Keeps the providers unresolved, so building the factory builds no dependency. A null provider
   * only fails later, when get calls it.
   */
  public static BindEmailViewModelFactory create(Provider<InternalLogger> logger,
      Provider<CoroutineDispatcher> dispatcher, Provider<SystemBarsHelper> navigator,
      Provider<EsiaVkTokenExchanger> tokenExchanger, Provider<MailTokenAuthUseCase> vkIdUseCase,
      Provider<Analytics2> configProvider, Provider<Resources> resources) {
    return new BindEmailViewModelFactory(logger, dispatcher, navigator, tokenExchanger, vkIdUseCase, configProvider, resources);
  }

  /**
   * Arguments go to the view-model constructor by position, in the same order as this method's
   * parameters, with the handle first.
   */
  public static BindEmailViewModel newInstance(SavedStateHandle handle, InternalLogger logger,
      CoroutineDispatcher dispatcher, SystemBarsHelper navigator, EsiaVkTokenExchanger tokenExchanger,
      MailTokenAuthUseCase vkIdUseCase, Analytics2 configProvider, Resources resources) {
    return new BindEmailViewModel(handle, logger, dispatcher, navigator, tokenExchanger, vkIdUseCase, configProvider, resources);
  }

  public BindEmailViewModel get(SavedStateHandle handle) {
    // Calls get on all seven providers, left to right, every time this method runs. Each view
    // model therefore receives whatever the bindings return at that moment. If one provider
    // throws, no view model is built.
    return newInstance(handle, logger.get(), dispatcher.get(), navigator.get(), tokenExchanger.get(), vkIdUseCase.get(), configProvider.get(), resources.get());
  }
}
