/*
 * Scopes a shared SharedPreferences store to one key prefix. Reads go through toPrefixedKey before
 * reaching the delegate. Writes go through EditorWrapper, which is built with the same prefix.
 * getAll and change listeners map stored keys back to their unprefixed form. Listeners are wrapped
 * so that they only hear about keys under this prefix. When preferenceName is null, getAll returns
 * every entry and wrapped listeners forward nothing.
 */
package com.vk.core.preference

import android.content.SharedPreferences
import app.prefs.keys.KeyPrefix
import app.prefs.keys.PreferenceKey
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class PreferenceWrapper(
    private val delegated: SharedPreferences,
    private val preferenceName: String?
) : SharedPreferences, KeyPrefix {

    /** Пара: оригинальный слушатель -> обёрнутый слушатель */
    private val listenerMap = WeakHashMap<
            SharedPreferences.OnSharedPreferenceChangeListener?,
            SharedPreferences.OnSharedPreferenceChangeListener>()

    /**
     * Guards listenerMap during register and unregister, because WeakHashMap does no locking of
     * its own.
     */
    private val lock = ReentrantLock()

    /** Префикс ключей этого хранилища, задаётся через preferenceName */
    override val prefix: String?
        get() = preferenceName

    fun toPrefixedKey(rawKey: PreferenceKey): String {
        return rawKey.withPrefix()
    }

    override fun contains(key: String) : Boolean {
        return this.delegated.contains(toPrefixedKey(PreferenceKey(key)))
    }

    override fun edit() : SharedPreferences.Editor {
        // The editor gets this wrapper's prefix, so keys it writes are the ones the getters here
        // look up. The store itself is passed so that clear() can list the keys already saved.
        return EditorWrapper(delegated.edit(), delegated, prefix)
    }

    /** Возвращает только значения с ключами нашего префикса,
     *  при этом префикс из ключей убирается. */
    override fun getAll(): MutableMap<String, *> {
        // With prefix "u1", a stored key "u2flag" fails the startsWith test and is left out. A
        // null prefix becomes "", which every key starts with.
        val all = delegated.all
        return all
            .filterKeys { it.startsWith(prefix.orEmpty()) }
            .mapKeys { PreferenceKey.run { parseKeyWithPrefix(it.key) }.key }
            .toMutableMap()
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return this.delegated.getBoolean(toPrefixedKey(PreferenceKey(key)), defValue)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return this.delegated.getFloat(toPrefixedKey(PreferenceKey(key)), defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return this.delegated.getInt(toPrefixedKey(PreferenceKey(key)), defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return this.delegated.getLong(toPrefixedKey(PreferenceKey(key)), defValue)
    }

    override fun getString(key: String, defValue: String?): String? {
        return this.delegated.getString(toPrefixedKey(PreferenceKey(key)), defValue)
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return this.delegated.getStringSet(toPrefixedKey(PreferenceKey(key)), defValues)
    }

    override fun registerOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener?) {
        this.lock.withLock {
            val listenerRef = WeakReference(l)
            // The wrapper reaches the caller's listener only through listenerRef, so registering
            // does not keep that listener alive. If it has been collected, the callback is
            // skipped.
            val wrappedListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, changedKey ->
                // Передаём дальше только изменения ключей с нашим префиксом, уже без префикса
                if (prefix != null && changedKey != null && changedKey.startsWith(prefix!!)) {
                    val rawKeyWithPrefix = PreferenceKey(changedKey)
                    // The changed key is parsed back to the caller's unprefixed key before it is
                    // forwarded.
                    val originalKey = PreferenceKey.run { parseKeyWithPrefix(rawKeyWithPrefix.key) }.key
                    listenerRef.get()?.onSharedPreferenceChanged(sharedPreferences, originalKey)
                }
            }
            // Registering the same listener again replaces this entry with the new wrapper.
            listenerMap[l] = wrappedListener
            delegated.registerOnSharedPreferenceChangeListener(wrappedListener)
        }
    }

    override fun unregisterOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener?) {
        this.lock.withLock {
            // The delegate only knows the wrapper created at registration, never the caller's
            // listener, so the wrapper is looked up here.
            val wrappedListener = listenerMap.remove(l)
            delegated.unregisterOnSharedPreferenceChangeListener(wrappedListener)
        }
    }

    /**
     * Обёртка над SharedPreferences.Editor, добавляющая префикс к ключам.
     */
    private class EditorWrapper(
        private val delegated: SharedPreferences.Editor,
        private val delegatedValues: SharedPreferences,
        override val prefix: String?
    ) : SharedPreferences.Editor, KeyPrefix {

        /**
         * Flushes whatever the put and remove calls staged on the delegate editor.
         */
        override fun apply() {
            delegated.apply()
        }

        @Synchronized
        override fun clear() : SharedPreferences.Editor {
            // With a null prefix nothing is removed. Keys come from the saved store, not from
            // edits pending in this editor. Each removal is committed inside the loop, so it is
            // written without waiting for apply() or commit().
            if (prefix != null) {
                // Найдём все ключи с нашим префиксом и удалим
                delegatedValues.all.keys.forEach { k ->
                    if (k.startsWith(prefix)) {
                        delegated.remove(k)
                    }
                    delegated.commit()
                }
            }
            return this
        }

        override fun commit() : Boolean {
            return delegated.commit()
        }

        /**
         * Each put locks this editor and stages the value under the prefixed key. It returns the
         * wrapper, so chained calls stay prefixed.
         */
        @Synchronized
        override fun putBoolean(key: String, value: Boolean) : SharedPreferences.Editor {
            delegated.putBoolean(PreferenceKey(key).withPrefix(), value)
            return this
        }

        @Synchronized
        override fun putFloat(key: String, value: Float) : SharedPreferences.Editor {
            delegated.putFloat(PreferenceKey(key).withPrefix(), value)
            return this
        }

        @Synchronized
        override fun putInt(key: String, value: Int) : SharedPreferences.Editor {
            delegated.putInt(PreferenceKey(key).withPrefix(), value)
            return this
        }

        @Synchronized
        override fun putLong(key: String, value: Long) : SharedPreferences.Editor {
            delegated.putLong(PreferenceKey(key).withPrefix(), value)
            return this
        }

        @Synchronized
        override fun putString(key: String, value: String?) : SharedPreferences.Editor {
            delegated.putString(PreferenceKey(key).withPrefix(), value)
            return this
        }

        @Synchronized
        override fun putStringSet(key: String, values: MutableSet<String>?) : SharedPreferences.Editor {
            delegated.putStringSet(PreferenceKey(key).withPrefix(), values)
            return this
        }

        @Synchronized
        override fun remove(key: String) : SharedPreferences.Editor {
            // Uses the prefixed key, matching what the put calls stored.
            delegated.remove(PreferenceKey(key).withPrefix())
            return this
        }
    }
}
