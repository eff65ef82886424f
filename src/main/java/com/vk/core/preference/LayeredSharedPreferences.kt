/*
 * Keeps a SharedPreferences wrapper whose reads stay consistent while editor writes are committed
 * on a background executor. Each editor batch is recorded twice: in the wrapped editor, which does
 * the real write, and in its own map. On apply or commit that map is frozen into a view with a
 * rising id and merged into the wrapper's overlay before the background commit is queued. Reads
 * take the delegate's value and then apply the overlay's clear marker and per-key operations. When
 * the background commit finishes, only overlay entries whose ids are not newer than the committed
 * view are dropped, so a later batch still shadows an earlier one.
 */
package com.vk.core.preference

import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import app.prefs.SharedPrefsDelegate
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Overlays not yet committed editor operations on top of the delegated preferences,
 * so reads see the values of edits that are still being written in the background.
 */
public class LayeredSharedPreferences(
    delegateProvider: () -> SharedPreferences,
    private val applyLock: Lock,
    private val applyExecutorProvider: () -> ExecutorService,
) : SharedPreferences {

    /**
     * Guards pendingOperations, clearMarker and cleared: reads take the read lock and the editor
     * callbacks take the write lock.
     */
    private val lock = ReentrantReadWriteLock()
    /**
     * Pending operation per key, tagged with the id of the batch that last wrote it.
     */
    private val pendingOperations = linkedMapOf<String, VersionedValue>()
    /**
     * Listener add and remove run inside synchronized(lock), which uses the object's monitor and
     * not its read/write lock.
     */
    private val listeners = linkedSetOf<OnSharedPreferenceChangeListener?>()

    /**
     * Set while a submitted clear has not yet been committed, so reads ignore the delegate's
     * stored values.
     */
    private var clearMarker: VersionedValue? = null
    private val delegated by SharedPrefsDelegate(
        provider = delegateProvider,
        onChange = { old, new ->
            // Moves the registered listeners over to the new preferences instance
            listeners.forEach { listener ->
                new.registerOnSharedPreferenceChangeListener(listener)
                // old may be null, so unregistering is skipped then, while registering on new
                // always happens.
                old?.unregisterOnSharedPreferenceChangeListener(listener)
            }
        },
    )

    /**
     * True while a clear marker or any pending operation exists; when false, every read returns
     * the delegate's answer untouched.
     */
    private var cleared = false

    override fun contains(key: String): Boolean {
        return lock.read {
            var contains = delegated.contains(key)
            if (cleared) {
                // A pending clear hides the stored key, but a later put in the overlay can still
                // bring it back below.
                contains = clearMarker == null && contains
                when (val op = pendingOperations[key]?.value) {
                    is PendingOp.RemoveOp -> contains = false
                    is PendingOp.PutOp -> contains = op.value != null
                    else -> {}
                }
            }
            contains
        }
    }

    override fun getAll(): MutableMap<String, *> {
        return lock.read {
            // Copied into a new HashMap so the overlay never changes the map the delegate
            // returned.
            val all = HashMap<String, Any?>(delegated.all)
            if (cleared) {
                if (clearMarker != null) {
                    all.clear()
                }
                pendingOperations.forEach { (key, value) ->
                    when (val op = value.value) {
                        is PendingOp.RemoveOp -> all.remove(key)
                        is PendingOp.PutOp -> all[key] = op.value
                        else -> {}
                    }
                }
            }
            all
        }
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return lock.read {
            var value = delegated.getBoolean(key, defValue)
            if (cleared) {
                // Order matters: the clear marker resets to the default first, then a per-key
                // operation from the same or a later batch overrides it.
                value = if (clearMarker != null) defValue else value
                when (val op = pendingOperations[key]?.value) {
                    is PendingOp.RemoveOp -> value = defValue
                    is PendingOp.PutOp -> value = (op.value as? Boolean) ?: defValue
                    else -> {}
                }
            }
            value
        }
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return lock.read {
            var value = delegated.getFloat(key, defValue)
            if (cleared) {
                value = if (clearMarker != null) defValue else value
                when (val op = pendingOperations[key]?.value) {
                    is PendingOp.RemoveOp -> value = defValue
                    is PendingOp.PutOp -> value = (op.value as? Float) ?: defValue
                    else -> {}
                }
            }
            value
        }
    }

    override fun getInt(key: String, defValue: Int): Int {
        return lock.read {
            var value = delegated.getInt(key, defValue)
            if (cleared) {
                value = if (clearMarker != null) defValue else value
                when (val op = pendingOperations[key]?.value) {
                    is PendingOp.RemoveOp -> value = defValue
                    is PendingOp.PutOp -> value = (op.value as? Int) ?: defValue
                    else -> {}
                }
            }
            value
        }
    }

    override fun getLong(key: String, defValue: Long): Long {
        return lock.read {
            var value = delegated.getLong(key, defValue)
            if (cleared) {
                value = if (clearMarker != null) defValue else value
                when (val op = pendingOperations[key]?.value) {
                    is PendingOp.RemoveOp -> value = defValue
                    is PendingOp.PutOp -> value = (op.value as? Long) ?: defValue
                    else -> {}
                }
            }
            value
        }
    }

    override fun getString(key: String, defValue: String?): String? {
        return lock.read {
            var value = delegated.getString(key, defValue)
            if (cleared) {
                value = if (clearMarker != null) defValue else value
                when (val op = pendingOperations[key]?.value) {
                    is PendingOp.RemoveOp -> return defValue
                    is PendingOp.PutOp -> return (op.value as? String) ?: defValue
                    else -> {}
                }
            }
            value
        }
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return lock.read {
            var value = delegated.getStringSet(key, defValues)
            if (cleared) {
                value = if (clearMarker != null) defValues else value
                when (val op = pendingOperations[key]?.value) {
                    is PendingOp.RemoveOp -> return defValues
                    is PendingOp.PutOp -> return (op.value as? MutableSet<String>) ?: defValues
                    else -> {}
                }
            }
            value
        }
    }

    override fun registerOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        synchronized(lock) {
            listeners.add(listener)
            delegated.registerOnSharedPreferenceChangeListener(listener)
        }
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        synchronized(lock) {
            listeners.remove(listener)
            delegated.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    override fun edit(): Editor {
        // Each call makes a new editor; the anonymous handler is the only path by which its
        // batches reach this object's overlay.
        return PendingEditor(delegated.edit(), applyLock, object : PendingEditor.PendingOpHandler {
            override fun onSubmitted(view: PendingOperationsView) {
                lock.write {
                    val marker = clearMarker
                    // A clear replaces the overlay only if it is newer than the current marker,
                    // and wipes older per-key entries at the same time.
                    if ((marker == null || marker.viewId < view.id) && view.cleared) {
                        pendingOperations.clear()
                        clearMarker = VersionedValue(view.id, PendingOp.ClearOp)
                    }
                    view.pendingOperations.forEach { (key, value) ->
                        val existing = pendingOperations[key]
                        // Keeps the newer batch per key: if batch 6 already set x, a
                        // later-arriving view 5 for x is ignored.
                        if (existing == null || existing.viewId < view.id) {
                            pendingOperations[key] = VersionedValue(view.id, value)
                        }
                    }
                    cleared = (clearMarker != null || pendingOperations.isNotEmpty())
                }
            }

            override fun onCommitted(view: PendingOperationsView) {
                lock.write {
                    // With no marker, Int.MIN_VALUE makes the test true and setting null changes
                    // nothing; a marker from a newer batch survives.
                    if ((clearMarker?.viewId ?: Int.MIN_VALUE) <= view.id) {
                        clearMarker = null
                    }
                    view.pendingOperations.keys.forEach {
                        val existing = pendingOperations[it]
                        // Example: batch 5 and batch 6 both put x; when 5 commits, x stays as (6,
                        // value), and it is removed only when 6 commits.
                        if (existing != null && existing.viewId <= view.id) {
                            pendingOperations.remove(it)
                        }
                    }
                    cleared = (clearMarker != null || pendingOperations.isNotEmpty())
                }
            }
        }, applyExecutorProvider)
    }

    /**
     * The id comes from the shared counter, so a larger viewId means a later submitted batch.
     */
    public class VersionedValue(
        val viewId: Int,
        val value: PendingOp,
    )

    public sealed class PendingOp {
        public data class PutOp(val value: Any?) : PendingOp()
        public object RemoveOp : PendingOp()
        /**
         * Used only as the value of clearMarker, never stored per key.
         */
        public object ClearOp : PendingOp()
    }

    public class PendingEditor(
        private val delegated: Editor,
        private val applyLock: Lock,
        private val pendingOpHandler: PendingOpHandler,
        private val applyExecutorProvider: () -> ExecutorService,
    ) : Editor {

        /**
         * Per-batch state, reset on every submit so the same editor can start a new batch.
         */
        private var cleared = false
        private val pendingOperations = linkedMapOf<String, PendingOp>()

        @Synchronized
        private fun submitAsync(): Future<*> {
            // The counter is shared by every editor, so ids rise across all instances in submit
            // order.
            val id = idCounter.incrementAndGet()
            val pendingOperationsView = PendingOperationsView(
                id = id,
                pendingOperations = if (pendingOperations.size == 1) {
                    val entry = pendingOperations.entries.first()
                    mapOf(entry.key to entry.value)
                } else {
                    HashMap(pendingOperations)
                },
                cleared = cleared,
            )
            cleared = false
            pendingOperations.clear()
            // Called before the commit is queued, so the overlay already holds this batch when any
            // read sees the commit's result.
            pendingOpHandler.onSubmitted(pendingOperationsView)

            return applyExecutorProvider().submit(Runnable {
                try {
                    applyLock.lock()
                    delegated.commit()
                } finally {
                    // Runs in finally, so the overlay entries are released even when the delegate
                    // commit throws; it also runs before the apply lock is released.
                    pendingOpHandler.onCommitted(pendingOperationsView)
                    applyLock.unlock()
                }
            })
        }

        override fun apply() {
            // Returns without waiting for the background commit.
            submitAsync()
        }

        @Synchronized
        override fun clear(): Editor {
            delegated.clear()
            cleared = true
            return this
        }

        override fun commit(): Boolean {
            // Blocks until the background task ends and returns true when it finished without
            // throwing; an interrupt sets the thread's flag again.
            return runCatching { submitAsync().get() }
                .onFailure { t -> (t as? InterruptedException)?.also { Thread.currentThread().interrupt() } }
                .isSuccess
        }

        @Synchronized
        override fun putBoolean(key: String, value: Boolean): Editor {
            // Written to both maps: the wrapped editor performs the real write, and this map feeds
            // the overlay.
            pendingOperations[key] = PendingOp.PutOp(value)
            delegated.putBoolean(key, value)
            return this
        }

        @Synchronized
        override fun putFloat(key: String, value: Float): Editor {
            pendingOperations[key] = PendingOp.PutOp(value)
            delegated.putFloat(key, value)
            return this
        }

        @Synchronized
        override fun putInt(key: String, value: Int): Editor {
            pendingOperations[key] = PendingOp.PutOp(value)
            delegated.putInt(key, value)
            return this
        }

        @Synchronized
        override fun putLong(key: String, value: Long): Editor {
            pendingOperations[key] = PendingOp.PutOp(value)
            delegated.putLong(key, value)
            return this
        }

        @Synchronized
        override fun putString(key: String, value: String?): Editor {
            pendingOperations[key] = PendingOp.PutOp(value)
            delegated.putString(key, value)
            return this
        }

        @Synchronized
        override fun putStringSet(key: String, values: MutableSet<String>?): Editor {
            pendingOperations[key] = PendingOp.PutOp(values)
            delegated.putStringSet(key, values)
            return this
        }

        @Synchronized
        override fun remove(key: String): Editor {
            // A put already recorded for the key in this batch is left in place; only an untouched
            // key gets a RemoveOp.
            if (pendingOperations[key] == null) {
                pendingOperations[key] = PendingOp.RemoveOp
            }
            delegated.remove(key)
            return this
        }

        /**
         * onSubmitted runs on the caller's thread under the editor's monitor, and onCommitted runs
         * on the executor thread after the commit.
         */
        public interface PendingOpHandler {
            public fun onSubmitted(view: PendingOperationsView)
            public fun onCommitted(view: PendingOperationsView)
        }

    }

    /**
     * Frozen snapshot of one batch; cleared is true when the editor's clear was called in that
     * batch.
     */
    public data class PendingOperationsView(
        val id: Int,
        val pendingOperations: Map<String, PendingOp>,
        val cleared: Boolean,
    )

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    public companion object {

        /**
         * Starts at 0, so the first batch gets id 1.
         */
        private val idCounter = AtomicInteger()

    }

}
