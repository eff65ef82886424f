/*
 * Supplies a ForceVKIDInteractor that ForceVkIdModule.provideForceVkIdInteractor builds from a
 * ConfigStore, a ForceVkIdRepository, a JalsaVelInteractor, an InternalLogger, a SessionListener
 * and a CoroutineDispatcher. The constructor keeps one provider per input. get() resolves all six
 * in that order on every call and hands them to the static provideVkIdInteractor, which forwards
 * them by position to the module and rejects a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import configstore.ConfigStore;
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVKIDInteractor;
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVkIdRepository;
import ru.pelraro.util.log.InternalLogger;
import app.session.listener.SessionListener;
import jalsavel.JalsaVelInteractor;

public final class VkIdInteractorFactory implements Factory<ForceVKIDInteractor> {
  private final ForceVkIdModule module;

  private final Provider<ConfigStore> configStore;

  /**
   * Provider of the ForceVkIdRepository, which the module receives as its second argument.
   */
  private final Provider<ForceVkIdRepository> vkSession;

  private final Provider<JalsaVelInteractor> jalsaVelInteractor;

  private final Provider<InternalLogger> logger;

  private final Provider<SessionListener> sessionListener;

  /**
   * The only dispatcher here, passed as the module's last argument.
   */
  private final Provider<CoroutineDispatcher> dispatcher;

  private VkIdInteractorFactory(ForceVkIdModule module, Provider<ConfigStore> configStore,
      Provider<ForceVkIdRepository> vkSession, Provider<JalsaVelInteractor> jalsaVelInteractor,
      Provider<InternalLogger> logger, Provider<SessionListener> sessionListener,
      Provider<CoroutineDispatcher> dispatcher) {
    this.module = module;
    this.configStore = configStore;
    this.vkSession = vkSession;
    this.jalsaVelInteractor = jalsaVelInteractor;
    this.logger = logger;
    this.sessionListener = sessionListener;
    this.dispatcher = dispatcher;
  }

  @Override
  public ForceVKIDInteractor get() {
    // Every provider is resolved before the module call, so a failure in any of them surfaces from
    // get() before an interactor is built.
    return provideVkIdInteractor(module, configStore.get(), vkSession.get(), jalsaVelInteractor.get(), logger.get(), sessionListener.get(), dispatcher.get());
  }

  /**
   * Wraps the six providers without resolving them; nothing is built until get() is called.
   */
  public static VkIdInteractorFactory create(ForceVkIdModule module,
      Provider<ConfigStore> configStore, Provider<ForceVkIdRepository> vkSession,
      Provider<JalsaVelInteractor> jalsaVelInteractor, Provider<InternalLogger> logger,
      Provider<SessionListener> sessionListener, Provider<CoroutineDispatcher> dispatcher) {
    return new VkIdInteractorFactory(module, configStore, vkSession, jalsaVelInteractor, logger, sessionListener, dispatcher);
  }

  public static ForceVKIDInteractor provideVkIdInteractor(ForceVkIdModule module,
      ConfigStore configStore, ForceVkIdRepository vkSession, JalsaVelInteractor jalsaVelInteractor,
      InternalLogger logger, SessionListener sessionListener, CoroutineDispatcher dispatcher) {
    // Throws NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(module.provideForceVkIdInteractor(configStore, vkSession, jalsaVelInteractor, logger, sessionListener, dispatcher));
  }
}
