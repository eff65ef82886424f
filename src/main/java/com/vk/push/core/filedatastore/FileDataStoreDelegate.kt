/*
 * Supplies a FileDataStore as a read-only property delegate on a Context. It builds one
 * JsonSerializableFileDataStoreImpl from the constructor settings on first access and returns that
 * same instance afterwards.
 */
package com.vk.push.core.filedatastore

import android.content.Context
import com.vk.push.core.data.repository.CrashReporterRepository
import com.vk.push.core.filedatastore.migration.Migration
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

internal class FileDataStoreDelegate<T : JsonSerializer>(
    private val name: String,
    private val deserializer: JsonDeserializer<T>,
    private val migration: Migration<T>,
    private val crashReporterRepository: CrashReporterRepository,
    private val cacheOnError: Boolean,
    private val clearOnCorruption: Boolean,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, FileDataStore<T>> {

    /**
     * Volatile so that threads doing the unlocked null check see a store published inside the
     * lock.
     */
    @Volatile
    private var store: FileDataStore<T>? = null

    override fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): FileDataStore<T> {
        if (store == null) {
            synchronized(this) {
                // Rechecked under the lock so two threads that both saw null build only one store;
                // the Context from the first access is the one kept, and later thisRef values are
                // ignored.
                if (store == null) {
                    store = JsonSerializableFileDataStoreImpl(
                        thisRef,
                        name,
                        deserializer,
                        migration,
                        crashReporterRepository,
                        cacheOnError,
                        clearOnCorruption,
                        scope,
                    )
                }
            }
        }
        return store!!
    }
}
