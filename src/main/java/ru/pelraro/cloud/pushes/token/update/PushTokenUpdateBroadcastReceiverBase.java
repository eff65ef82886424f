/*
 * Injection succeeds at most once per receiver. onReceive calls injectIfNeeded, which takes the
 * context's component from BroadcastReceiverComponentManager, casts it to
 * PushTokenUpdateBroadcastReceiver_GeneratedInjector and passes it this object, cast unchecked to
 * PushTokenUpdateBroadcastReceiver.
 */
package ru.pelraro.cloud.pushes.token.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

/** Broadcast receiver base that injects its dependencies once, on the first received intent. */
public abstract class PushTokenUpdateBroadcastReceiverBase extends BroadcastReceiver {

  /**
   * Volatile so that the unlocked first check sees a true value that another thread set under the
   * lock.
   */
  private volatile boolean injected = false;
  private final Object lock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    injectIfNeeded(context);
  }

  protected void injectIfNeeded(Context context) {
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((PushTokenUpdateBroadcastReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectPushTokenUpdateBroadcastReceiver(UnsafeCasts.<PushTokenUpdateBroadcastReceiver>unsafeCast(this));
          // Set only after the injector returns, so a thrown exception leaves the flag false and
          // the next intent tries again.
          injected = true;
        }
      }
    }
  }
}
