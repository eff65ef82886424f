/*
 * Hands a BootCompleteBroadcastReceiver its PushTokenUpdatePlanner, which is taken from the
 * provider only when injectMembers is called.
 */
package ru.pelraro.cloud.core.system;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner;

public final class BootCompleteBroadcastReceiver_MembersInjector implements MembersInjector<BootCompleteBroadcastReceiver> {
  private final Provider<PushTokenUpdatePlanner> pushTokenUpdatePlannerProvider;

  public BootCompleteBroadcastReceiver_MembersInjector(
      Provider<PushTokenUpdatePlanner> pushTokenUpdatePlannerProvider) {
    this.pushTokenUpdatePlannerProvider = pushTokenUpdatePlannerProvider;
  }

  @Override
  public void injectMembers(BootCompleteBroadcastReceiver instance) {
    // The planner is requested again on each injectMembers call. Injecting the same receiver twice
    // replaces the earlier planner reference.
    injectPushTokenUpdatePlanner(instance, pushTokenUpdatePlannerProvider.get());
  }

  public static void injectPushTokenUpdatePlanner(BootCompleteBroadcastReceiver instance,
      PushTokenUpdatePlanner pushTokenUpdatePlanner) {
    // Assigns the field directly, so the receiver's pushTokenUpdatePlanner field cannot be
    // private.
    instance.pushTokenUpdatePlanner = pushTokenUpdatePlanner;
  }
}
