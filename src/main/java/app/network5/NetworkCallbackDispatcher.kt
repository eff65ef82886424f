/*
 * Forwards each connectivity callback it receives to every registered NetworkCallback listener, so
 * one callback instance can serve many listeners. Listeners sit in a copy-on-write list, so a
 * listener added or removed during dispatch does not disturb the pass in progress, which works on
 * the snapshot taken when forEach began. Each override passes its arguments on unchanged, in
 * registration order.
 */
package app.network5

import android.net.ConnectivityManager.NetworkCallback
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import java.util.concurrent.CopyOnWriteArrayList

internal class NetworkCallbackDispatcher : NetworkCallback() {
  /**
   * Read on every callback and written rarely; copy-on-write lets dispatch iterate without
   * locking, at the cost of copying the array on each add or remove.
   */
  private val listeners = CopyOnWriteArrayList<NetworkCallback>()

  fun addListener(listener: NetworkCallback) {
    // Prevent a stack overflow if a client tries to add itself.
    if (listener is NetworkCallbackDispatcher) return

    // addIfAbsent keeps each listener only once.
    listeners.addIfAbsent(listener)
  }

  /**
   * Removes the [listener].
   *
   * @return true if the listener was registered
   */
  fun removeListener(listener: NetworkCallback): Boolean = listeners.remove(listener)

  override fun onAvailable(network: Network) =
    listeners.forEach {
      it.onAvailable(network)
    }

  override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
    // On releases below API 29 the blocked-status event is dropped, not forwarded.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      listeners.forEach {
        it.onBlockedStatusChanged(network, blocked)
      }
    }
  }

  override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) =
    listeners.forEach {
      it.onCapabilitiesChanged(network, networkCapabilities)
    }

  override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) =
    listeners.forEach {
      it.onLinkPropertiesChanged(network, linkProperties)
    }

  override fun onLosing(network: Network, maxMsToLive: Int) =
    listeners.forEach {
      it.onLosing(network, maxMsToLive)
    }

  override fun onLost(network: Network) =
    listeners.forEach {
      it.onLost(network)
    }

  /**
   * onUnavailable carries no network, so the method reference calls each listener with no
   * arguments.
   */
  override fun onUnavailable() =
    listeners.forEach(
      NetworkCallback::onUnavailable
    )
}
