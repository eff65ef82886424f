package ox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.service.pushes.unauth.receiver.UnAuthReceiver;
import ru.pelraro.cloud.service.pushes.unauth.receiver.UnAuthReceiver_GeneratedInjector;

/**
 * Hilt base of UnAuthReceiver: injects its fields once, on the first onReceive, in the same form
 * as app.update.receiver.InjectingBroadcastReceiver does for UpdateAppBroadcastReceiver.
 */
public abstract class InjectingReceiver extends BroadcastReceiver {

  private volatile boolean injected = false;
  private final Object lock = new Object();

  protected void inject(Context context) {
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          UnAuthReceiver_GeneratedInjector injector =
              (UnAuthReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context);
          injector.injectUnAuthReceiver((UnAuthReceiver) UnsafeCasts.unsafeCast(this));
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
