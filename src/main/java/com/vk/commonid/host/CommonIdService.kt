/*
 * Bound service that answers each bind request with a ContextBinder holding a weak reference to
 * its base context.
 */
package com.vk.commonid.host

import binder.ContextBinder
import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.lang.ref.WeakReference

@Suppress("unused")
class CommonIdService : Service() {

    override fun onBind(intent: Intent?): IBinder {
        return ContextBinder(WeakReference(this.baseContext))
    }
}
