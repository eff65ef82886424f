/*
 * Declares one method that injects dependencies into an UpdateAppBroadcastReceiver.
 */
package ru.pelraro.cloud.core.system;

public interface UpdateAppBroadcastReceiver_GeneratedInjector {
  void injectUpdateAppBroadcastReceiver(UpdateAppBroadcastReceiver broadcastReceiver);
}
