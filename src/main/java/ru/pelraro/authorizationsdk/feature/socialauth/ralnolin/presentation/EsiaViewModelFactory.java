/*
 * Creates EsiaViewModel instances from a SavedStateHandle plus seven provider-supplied
 * dependencies. create stores the providers. get resolves all seven on each call and passes them,
 * after the handle, to newInstance. newInstance forwards those eight arguments to the view model
 * constructor in the same order.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.presentation;

import androidx.lifecycle.SavedStateHandle;

import app.callbacks.ResultListener;

import ui.systembars.SystemBarsHelper;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data.EsiaVkTokenExchanger;
import ru.pelraro.util.log.InternalLogger;

public final class EsiaViewModelFactory {
  private final Provider<InternalLogger> logger;

  /**
   * Holds the SystemBarsHelper provider despite its name; newInstance receives its value as
   * statusNavBarHelper.
   */
  private final Provider<SystemBarsHelper> repository;

  /**
   * The main and I/O dispatcher providers have the same type, so the third and fourth create
   * arguments must stay in that order; a swap would compile and hand each dispatcher to the other
   * role.
   */
  private final Provider<CoroutineDispatcher> mainDispatcher;

  private final Provider<CoroutineDispatcher> ioDispatcher;

  private final Provider<EsiaVkTokenExchanger> tokenExchanger;

  private final Provider<ResultListener> interactor;

  private final Provider<Resources> resources;

  private EsiaViewModelFactory(Provider<InternalLogger> provider,
      Provider<SystemBarsHelper> provider2, Provider<CoroutineDispatcher> provider3,
      Provider<CoroutineDispatcher> provider4, Provider<EsiaVkTokenExchanger> provider5,
      Provider<ResultListener> provider6, Provider<Resources> provider7) {
    this.logger = provider;
    this.repository = provider2;
    this.mainDispatcher = provider3;
    this.ioDispatcher = provider4;
    this.tokenExchanger = provider5;
    this.interactor = provider6;
    this.resources = provider7;
  }

  public static EsiaViewModelFactory create(Provider<InternalLogger> provider,
      Provider<SystemBarsHelper> provider2, Provider<CoroutineDispatcher> provider3,
      Provider<CoroutineDispatcher> provider4, Provider<EsiaVkTokenExchanger> provider5,
      Provider<ResultListener> provider6, Provider<Resources> provider7) {
    return new EsiaViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
  }

  public static EsiaViewModel newInstance(SavedStateHandle savedStateHandle,
      InternalLogger logger, SystemBarsHelper statusNavBarHelper, CoroutineDispatcher mainDispatcher,
      CoroutineDispatcher ioDispatcher, EsiaVkTokenExchanger tokenExchanger,
      ResultListener interactor, Resources resources) {
    return new EsiaViewModel(savedStateHandle, logger, statusNavBarHelper, mainDispatcher, ioDispatcher, tokenExchanger, interactor, resources);
  }

  /**
   * Each call produces a new view model and asks every provider again, in field order, rather than
   * reusing values from an earlier call.
   */
  public EsiaViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, logger.get(), repository.get(), mainDispatcher.get(), ioDispatcher.get(), tokenExchanger.get(), interactor.get(), resources.get());
  }
}
