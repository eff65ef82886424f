/*
 * Fills the pushTokenUpdatePlanner field of an UpdateAppBroadcastReceiver. injectMembers takes a
 * planner from the held provider and passes it to the static setter, which other code can also
 * call directly.
 */
package ru.pelraro.cloud.core.system;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner;

public final class UpdateAppBroadcastReceiver_MembersInjector implements MembersInjector<UpdateAppBroadcastReceiver> {
  private final Provider<PushTokenUpdatePlanner> pushTokenUpdatePlannerProvider;

  private UpdateAppBroadcastReceiver_MembersInjector(
      Provider<PushTokenUpdatePlanner> pushTokenUpdatePlannerProvider) {
    this.pushTokenUpdatePlannerProvider = pushTokenUpdatePlannerProvider;
  }

  @Override
  public void injectMembers(UpdateAppBroadcastReceiver instance) {
    // A new get call is made on each injection, so any reuse of the planner depends on how the
    // provider is bound.
    injectPushTokenUpdatePlanner(instance, pushTokenUpdatePlannerProvider.get());
  }

  public static void injectPushTokenUpdatePlanner(UpdateAppBroadcastReceiver instance,
      PushTokenUpdatePlanner pushTokenUpdatePlanner) {
    // Writes the field directly, so the field cannot be private in UpdateAppBroadcastReceiver.
    instance.pushTokenUpdatePlanner = pushTokenUpdatePlanner;
  }
}
