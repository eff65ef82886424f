package app.stat.core

import android.util.Log
import app.stat.StatEvent
import com.vk.stat.StatProvider

/**
 * An event that subclasses fill in and then [send]: [build] turns it into the [StatEvent] the stat
 * pipeline tracks, or null when a required field is missing.
 */
abstract class BaseStatEvent<T : StatEvent>(private var important: Boolean = false) {

    abstract fun build(): T?

    /** Marks the event important (tracked ahead of the others) or not. */
    protected fun important(important: Boolean) {
        this.important = important
    }

    /** Returns the value; a missing one is logged and returned as null, so the event is dropped. */
    protected fun <F> checkField(value: F?): F? {
        if (value == null) Log.w(javaClass.simpleName, "required field is missing, event dropped")
        return value
    }

    fun send() {
        val event = build() ?: return
        StatProvider.stat.track(event, important, saveState = false, delayedTimestamp = null)
    }
}
