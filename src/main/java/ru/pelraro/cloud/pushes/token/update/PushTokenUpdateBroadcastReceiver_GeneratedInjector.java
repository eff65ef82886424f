/*
 * Declares the one method through which the component fills a PushTokenUpdateBroadcastReceiver's
 * fields.
 */
package ru.pelraro.cloud.pushes.token.update;

public interface PushTokenUpdateBroadcastReceiver_GeneratedInjector {
  void injectPushTokenUpdateBroadcastReceiver(PushTokenUpdateBroadcastReceiver pushTokenUpdateBroadcastReceiver);
}
