/*
 * Loads per-user A/B parameters once at startup and keeps the latest map in memory. init resolves
 * the API through a Hilt entry point, creates the single loader and starts fetchSnapshot. That
 * pipeline ensures the snapshot file exists, downloads by email with up to 10 retries, and saves
 * the raw bytes to disk. It then decodes the bytes into a map and stores it in a volatile field.
 * Until that finishes, getParams returns null, and getInstance stays null if init was never called
 * or found no email.
 */
package ru.pelraro.cloud.service.ab

import android.content.Context
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.reflect.Type
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import ru.pelraro.cloud.data.api.retrofit.AbApi
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.SchedulerProvider

@Suppress("EXPERIMENTAL_API_USAGE")
class ABLoader private constructor(
    applicationContext: Context,
    private val api: AbApi
) {

    private class ABParamMapTypeToken : TypeToken<Map<String, ABParam>>()

    @Volatile
    private var cachedParams: Map<String, ABParam>? = null
    private val file: File = applicationContext.filesDir.resolve("ab_snapshot")

    private val typeToken = ABParamMapTypeToken()
    private val type: Type = typeToken.type

    /**
     * Serialises the disk write and the fallback read, which run on io scheduler threads.
     */
    private val lock = ReentrantLock()

    /**
     * Creating the file up front means the fallback read finds an existing, possibly empty file.
     * An empty file then fails to decode and falls through to the empty map.
     */
    private fun createFile() = Completable.fromCallable {
        if (!file.exists()) {
            if (!file.createNewFile()) {
                throw IllegalStateException("can't create file")
            }
        }
    }

    // Downloads the snapshot and caches it on disk; on failure falls back to the
    // cached file, and if that can't be parsed either, to an empty map.
    private fun fetchSnapshot(email: String) =
        createFile()
            .andThen(api.getAb(email))
            .subscribeOn(SchedulerProvider.io())
            .map { it.byteStream().readBytes() }
            .retry(10)
            .doOnSuccess { saveFile(it) }
            .onErrorResumeNext(readFromFile())
            .map { decodeParams(it) }
            .onErrorResumeNext(Single.just(mapOf<String, ABParam>()))
            .doOnSuccess { storeParams(it) }
            .ignoreElement()

    /**
     * Decodes the bytes as UTF-8 JSON text against the Map<String, ABParam> type from the token.
     */
    private fun decodeParams(it: ByteArray) =
        rd.a_2.c<Map<String, ABParam>>(
            String(it, Charsets.UTF_8),
            type
        )

    private fun storeParams(it: Map<String, ABParam>) {
        cachedParams = it
    }

    private fun readFromFile(): Single<ByteArray> = Single.fromCallable {
        withLock(lock) {
            FileInputStream(file).use {
                it.readBytes()
            }
        }
    }

    private fun saveFile(value: ByteArray) {
        withLock(lock) {
            FileOutputStream(file).use { it.write(value) }
        }
    }

    /**
     * Holds the lock only while func runs and releases it in finally, even if func throws.
     */
    private fun <T> withLock(lock: Lock, func: () -> T): T {
        return try {
            lock.lock()
            func.invoke()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Returns a HashMap copy, so callers can change it without affecting the shared snapshot.
     */
    fun getParams(): HashMap<String, ABParam>? = cachedParams?.let { HashMap(it) }

    companion object {
        private var instance: ABLoader? = null
        private var sharedDisposable: Disposable? = null

        fun getInstance() = instance

        @JvmStatic
        fun init(
            context: Context,
            preferences: CloudSettings
        ) {
            // The API comes from a Hilt entry point because this companion object cannot receive
            // injection.
            val api = EntryPoints.get(CloudBaseApplication.instance, ApiService::class.java)
                .getService()

            // Without a stored email, init returns before creating a loader and leaves instance
            // unchanged.
            val email = preferences.userEmail ?: return
            instance = ABLoader(context, api)
                .also {
                    with(it) {
                        // Empty handlers are enough here because every error upstream is already
                        // mapped to an empty map.
                        sharedDisposable = fetchSnapshot(email)
                            .subscribe({}, {})
                    }
                }
        }

        @EntryPoint
        interface ApiService {
            fun getService(): AbApi
        }
    }
}
