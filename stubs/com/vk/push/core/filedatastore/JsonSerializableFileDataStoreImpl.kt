// Stand-in for the VK push SDK's JSON file data store (com.vk.push.core.filedatastore; not served by any registry):
// keeps one value as a JSON file in the app's files directory, takes the value over from a legacy store on the
// first read that finds one, and reports the errors it recovers from.
package com.vk.push.core.filedatastore

import android.content.Context
import com.vk.push.core.data.repository.CrashReporterRepository
import com.vk.push.core.filedatastore.migration.Migration
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONException
import org.json.JSONObject

/**
 * The value lives in the file [name] of the app's files directory; a write goes to a temporary file first and then
 * replaces the old file whole. Operations run one at a time in [scope], so a caller cancelled halfway leaves no
 * half-written file. A failed read is reported and gives null; that null is kept for later reads when
 * [cacheOnError] is set, otherwise the next read tries the file again. A file whose JSON can't be read is deleted
 * when [clearOnCorruption] is set.
 */
internal class JsonSerializableFileDataStoreImpl<T : JsonSerializer>(
    context: Context,
    private val name: String,
    private val deserializer: JsonDeserializer<T>,
    private val migration: Migration<T>,
    private val crashReporterRepository: CrashReporterRepository,
    private val cacheOnError: Boolean,
    private val clearOnCorruption: Boolean,
    private val scope: CoroutineScope,
) : FileDataStore<T> {

    private val context: Context = context.applicationContext ?: context
    private val file: File = File(this.context.filesDir, name)
    private val mutex = Mutex()
    private var cached: T? = null
    private var isCached = false

    override suspend fun read(): T? = locked { readLocked() }

    override suspend fun write(data: T): Boolean = locked { writeLocked(data) }

    /** Nothing is stored when there is no value to transform; that gives false. */
    override suspend fun edit(transform: (T) -> T): Boolean = locked {
        val current = readLocked()
        if (current == null) false else writeLocked(transform(current))
    }

    override suspend fun clear(): Boolean = locked {
        val cleared = try {
            !file.exists() || file.delete()
        } catch (e: SecurityException) {
            crashReporterRepository.sendError(e)
            false
        }
        if (cleared) remember(null)
        cleared
    }

    /** Runs [block] in the store's scope, after the operations before it; its error goes back to the caller. */
    private suspend fun <R> locked(block: suspend () -> R): R =
        scope.async { runCatching { mutex.withLock { block() } } }.await().getOrThrow()

    private suspend fun readLocked(): T? {
        if (isCached) return cached
        migrateIfNeeded()
        if (isCached) return cached
        return try {
            readFile().also { remember(it) }
        } catch (e: Exception) {
            crashReporterRepository.sendError(e)
            if (e is JSONException && clearOnCorruption) file.delete()
            if (cacheOnError) remember(null)
            null
        }
    }

    /** A value taken over from the legacy store is written to the file, and the file is read from then on. */
    private suspend fun migrateIfNeeded() {
        if (!migration.shouldMigrate(context)) return
        val result = migration.migrate(context)
        result.exceptionOrNull()?.let { crashReporterRepository.sendError(it) }
        result.getOrNull()?.let { writeLocked(it) }
    }

    private fun readFile(): T? {
        if (!file.exists()) return null
        return deserializer.fromJson(JSONObject(file.readText()))
    }

    private fun writeLocked(data: T): Boolean {
        val temp = File(file.parentFile, "$name.tmp")
        return try {
            temp.writeText(data.toJson().toString())
            if (!temp.renameTo(file)) throw IOException("Can't replace $file")
            remember(data)
            true
        } catch (e: Exception) {
            crashReporterRepository.sendError(e)
            temp.delete()
            false
        }
    }

    private fun remember(value: T?) {
        cached = value
        isCached = true
    }
}
