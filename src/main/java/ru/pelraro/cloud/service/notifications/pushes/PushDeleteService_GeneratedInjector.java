/*
 * Component contract that BasePushDeleteService casts to when injecting the service.
 */
package ru.pelraro.cloud.service.notifications.pushes;

public interface PushDeleteService_GeneratedInjector {
  void injectPushDeleteService(PushDeleteService pushDeleteService);

}
