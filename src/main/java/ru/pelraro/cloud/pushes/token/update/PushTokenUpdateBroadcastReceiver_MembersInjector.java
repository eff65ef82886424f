/*
 * Sets a receiver's pushTokenUpdatePlanner field. injectMembers calls the provider once per
 * injection and passes the result to the static injectPushTokenUpdatePlanner. That method does the
 * field write itself, so it can also be called directly with a planner already in hand.
 */
package ru.pelraro.cloud.pushes.token.update;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PushTokenUpdateBroadcastReceiver_MembersInjector implements MembersInjector<PushTokenUpdateBroadcastReceiver> {
  private final Provider<PushTokenUpdatePlanner> pushTokenUpdatePlannerProvider;

  private PushTokenUpdateBroadcastReceiver_MembersInjector(
      Provider<PushTokenUpdatePlanner> pushTokenUpdatePlannerProvider) {
    this.pushTokenUpdatePlannerProvider = pushTokenUpdatePlannerProvider;
  }

  @Override
  public void injectMembers(PushTokenUpdateBroadcastReceiver instance) {
    injectPushTokenUpdatePlanner(instance, pushTokenUpdatePlannerProvider.get());
  }

  public static void injectPushTokenUpdatePlanner(PushTokenUpdateBroadcastReceiver instance,
      PushTokenUpdatePlanner pushTokenUpdatePlanner) {
    instance.pushTokenUpdatePlanner = pushTokenUpdatePlanner;
  }
}
