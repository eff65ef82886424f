/*
 * Derives the app's foreground or background state from lifecycle events and pushes each change to
 * registered listeners. ON_START maps to Foreground and ON_STOP to Background, and every other
 * event is ignored. The last mapped value is kept and returned by getVisibility.
 */
package ru.pelraro.cloud.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArraySet
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate.ChangeVisibilityListener

class AppVisibilityObserver() : LifecycleEventObserver, AppVisibilityDelegate {
    /**
     * Reported as Background until the first ON_START arrives.
     */
    private var visibility: ChangeVisibilityListener.Visibility =
        ChangeVisibilityListener.Visibility.Background

    override fun getVisibility(): ChangeVisibilityListener.Visibility = visibility

    /**
     * Copy-on-write set: adding a listener twice keeps one entry, and adding or removing during
     * notification does not disturb the loop in progress.
     */
    private val listeners: CopyOnWriteArraySet<AppVisibilityDelegate.ChangeVisibilityListener> =
        CopyOnWriteArraySet()

    override fun removeChangeVisibilityListener(listener: ChangeVisibilityListener) {
        listeners.remove(listener)
    }

    override fun addChangeVisibilityListener(listener: ChangeVisibilityListener) {
        listeners.add(listener)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val newVisibility = when (event) {
            Lifecycle.Event.ON_START -> ChangeVisibilityListener.Visibility.Foreground
            Lifecycle.Event.ON_STOP -> ChangeVisibilityListener.Visibility.Background
            else -> null
        }
        newVisibility?.let {
            visibility = it
            // Listeners hear every START and STOP, even when the value equals the previous one.
            listeners.forEach { listener -> listener.onVisibilityChanged(visibility) }
        }
    }
}
