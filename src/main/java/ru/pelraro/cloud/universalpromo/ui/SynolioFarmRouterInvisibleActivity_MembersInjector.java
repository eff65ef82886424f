/*
 * Sets the two fields that SynolioFarmRouterInvisibleActivity receives by injection: injectMembers
 * pulls the event bus and then the RemoteParams wrapper provider from their Dagger providers, and
 * writes each one through its static setter.
 */
package ru.pelraro.cloud.universalpromo.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.universalpromo.SynolioFarmEventBus;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class SynolioFarmRouterInvisibleActivity_MembersInjector implements MembersInjector<SynolioFarmRouterInvisibleActivity> {
  private final Provider<SynolioFarmEventBus> eventBusProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private SynolioFarmRouterInvisibleActivity_MembersInjector(
      Provider<SynolioFarmEventBus> eventBusProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public void injectMembers(SynolioFarmRouterInvisibleActivity instance) {
    // get() is called on each injection, so scoping in the component decides whether activities
    // share one event bus.
    injectSynolioFarmEventBus(instance, eventBusProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
  }

  public static void injectRemoteParamsProvider(
      SynolioFarmRouterInvisibleActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // The activity keeps the team.vk provider itself; no RemoteParams value is read here.
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectSynolioFarmEventBus(SynolioFarmRouterInvisibleActivity instance,
      SynolioFarmEventBus synolioFarmEventBus) {
    instance.synolioFarmEventBus = synolioFarmEventBus;
  }
}
