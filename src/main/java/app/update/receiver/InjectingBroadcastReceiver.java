/*
 * Base receiver whose onReceive only runs inject. inject gets the generated Hilt component from
 * the context and casts it to the injector interface. It then injects this receiver, cast as
 * UpdateAppBroadcastReceiver, and the guard makes this happen once per instance.
 */
package app.update.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import ru.pelraro.cloud.core.system.UpdateAppBroadcastReceiver;
import ru.pelraro.cloud.core.system.UpdateAppBroadcastReceiver_GeneratedInjector;

public abstract class InjectingBroadcastReceiver extends BroadcastReceiver {

  private volatile boolean injected = false;
  private final Object lock = new Object();

  // Double-checked locking so the injection runs only once.
  protected void inject(Context context) {
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          UpdateAppBroadcastReceiver_GeneratedInjector broadcastReceiverEntryPoint =
              (UpdateAppBroadcastReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context);
          broadcastReceiverEntryPoint.injectUpdateAppBroadcastReceiver(
              (UpdateAppBroadcastReceiver) UnsafeCasts.unsafeCast(this));
          // Set only after injection returns normally, so if injection throws, the flag stays
          // false and the next call tries again.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
