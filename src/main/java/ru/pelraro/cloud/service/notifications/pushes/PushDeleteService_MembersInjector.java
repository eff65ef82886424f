/*
 * Sets the service's pushAnalyticSender field from a Dagger provider. injectMembers asks the
 * provider for a value on every run. The static setter writes the field directly, so the field
 * must be reachable from this package.
 */
package ru.pelraro.cloud.service.notifications.pushes;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.pushes.PushAnalyticSender;

public final class PushDeleteService_MembersInjector implements MembersInjector<PushDeleteService> {
  private final Provider<PushAnalyticSender> pushAnalyticSenderProvider;

  private PushDeleteService_MembersInjector(
      Provider<PushAnalyticSender> pushAnalyticSenderProvider) {
    this.pushAnalyticSenderProvider = pushAnalyticSenderProvider;
  }

  @Override
  public void injectMembers(PushDeleteService instance) {
    injectPushAnalyticSender(instance, pushAnalyticSenderProvider.get());
  }

  public static void injectPushAnalyticSender(PushDeleteService instance,
      PushAnalyticSender pushAnalyticSender) {
    instance.pushAnalyticSender = pushAnalyticSender;
  }
}
