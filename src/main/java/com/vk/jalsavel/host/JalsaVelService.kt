/*
 * Exposes silent auth through binding: each bind gets a new JalsaVelBinder, and isEnabled,
 * starting true, feeds its is_cold_start stat.
 */
package com.vk.jalsavel.host

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper

class JalsaVelService : Service() {

  override fun onBind(intent: Intent): IBinder = JalsaVelBinder(application, packageManager)

  companion object {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var isEnabled = true

    fun isServiceEnabled() = isEnabled
  }
}
