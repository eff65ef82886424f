/*
 * Fans out LMDB change notifications for a path to registered observers on the main thread. The
 * set ignores duplicate registrations, and changes to it while a notification runs do not disturb
 * that loop.
 */
package ru.pelraro.cloud.lmdb

import android.content.Context
import android.os.Handler
import java.util.concurrent.CopyOnWriteArraySet

class LmdbTracker(context: Context) {

  private val handler: Handler = Handler(context.mainLooper)
  private val observerContainer = CopyOnWriteArraySet<Observer>()

  fun addObserver(observer: Observer) {
    observerContainer.add(observer)
  }

  fun clearAll() {
    observerContainer.clear()
  }

  fun notifyLmdbChanged(path: String, observerMsg: String = "") {
    // Delivery happens later on the main looper, so an observer removed before the posted block
    // runs is not called.
    handler.post {
      observerContainer.forEach {
        it.onInvalidated(path, observerMsg)
      }
    }
  }

  fun removeObserver(observer: Observer) {
    observerContainer.remove(observer)
  }

  /**
   * Subclasses receive the changed path and an optional message, which is empty by default.
   */
  abstract class Observer {
    abstract fun onInvalidated(path: String, msg: String)
  }

  companion object {
    const val ROOT_PATH = "/"
  }
}
