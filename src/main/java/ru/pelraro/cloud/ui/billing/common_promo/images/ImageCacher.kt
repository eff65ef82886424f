/*
 * Stores promo images as files in a promo_img folder under the app cache directory, one file per
 * url, named from the UrlEncoder key plus an extension. Lookups match any file whose name starts
 * with the key followed by a dot, so a file can be found, checked or kept without knowing its
 * extension. isCached checks the found file against the format checkers, and deleteCachedFiles
 * removes every file that does not belong to the given urls. Each operation goes through
 * getOrCreateDir, so the folder is recreated after clear.
 */
package ru.pelraro.cloud.ui.billing.common_promo.images

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.BufferedInputStream
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.io.RandomAccessFile

internal class ImageCacher(
    context: Context,
    private val urlEncoder: UrlEncoder,
    private val checkers: List<ImageFormatChecker>,
    private val log: (String) -> Unit
) {
    private val cacheDir = context.cacheDir.resolve("promo_img")

    data class CantCreateCacheFile(val directory : String) : Exception()

    data class DeletionException(val files : List<String>) : Exception()

    fun saveToCache(url: String, data: BufferedInputStream, ext : String) {
        val file = getOrCreateDir().resolve(urlEncoder.encode(url, ext))
        // If the file is missing and cannot be created, the failure is logged and
        // CantCreateCacheFile is thrown before any bytes are read.
        if (!file.exists() && !file.createNewFile()) log("can't create file ${file.name}").also {
            throw CantCreateCacheFile(file.toString())
        }
        // An existing file for the same url and extension is overwritten from the start, since the
        // stream is opened without append.
        FileOutputStream(file, false).use { temp ->
            val bytes = ByteArray(10240)
            var read: Int
            do {
                // Copies in 10240-byte chunks until read returns -1 at end of stream; the input
                // stream itself is not closed here.
                read = data.read(bytes)
                if (read > 0) {
                    temp.write(bytes, 0, read)
                }
            } while (read > 0)
        }
        log("$url has cached")
    }

    fun deleteCachedFiles(urls: List<String>): Completable {
        // The given urls are the ones kept. Keys are computed now, but the folder is scanned and
        // other files are deleted only when the Completable is subscribed.
        val fileKeys = urls.map(urlEncoder::encode)
        return Completable.fromAction { deleteStaleFiles(fileKeys) }
    }

    fun clear() {
        getOrCreateDir().deleteRecursively()
    }

    fun isCached(url: String): Single<Boolean> {
        log("checking for cache $url")
        val fileKey = urlEncoder.encode(url)
        val file = getOrCreateDir().listFiles().firstOrNull { it.name.startsWith("$fileKey.") }
        if (file == null) {
            log("file $fileKey for $url not exists")
            return Single.just(false)
        }
        // Every checker that supports the file name must accept its content
        return Observable.fromIterable(checkers)
            .filter { formatChecker -> log("checking format ${file.name} for $url").let { formatChecker.accepts(file.name) } }
            .map { formatChecker ->
                RandomAccessFile(file, "r").use { temp ->
                    formatChecker.matchesContent(temp, file.length()).also { result -> log("checking cache for $url wrong format check == $result") }
                }
            }
            .defaultIfEmpty(false)
            .reduce(true) { t1, t2 -> t1 && t2 }
    }

    fun findCachedPath(url: String): String? {
        val fileKey = urlEncoder.encode(url)
        return getOrCreateDir().listFiles().firstOrNull { it.name.startsWith("$fileKey.") }?.absolutePath
    }

    private fun deleteStaleFiles(fileKeys: List<String>) {
        getOrCreateDir()
            .listFiles(FileFilter { file -> file.name.needsCleaning(fileKeys).also { log("${file.name} need to be cleaned = $it") } })
            .map { it.delete().also { result -> log("deleting file ${it.name} result = $result") } to it.name }
            .filter { !it.first }.map { it.second }
            .also {
                log("not deleted file $it")
                // Files whose delete returned false are collected by name and reported together in
                // DeletionException, which fails the Completable.
                if(it.isNotEmpty()) throw DeletionException(it)
            }
    }

    private fun String.needsCleaning(fileKeys: List<String>): Boolean {
        // The trailing dot keeps key ab from matching a file named abc.png; with an empty key list
        // every file counts as stale.
        return fileKeys.none { key -> startsWith("$key.") }
    }

    private fun getOrCreateDir(): File = cacheDir.apply {
        // Failure to create the folder is only logged, and the same File is returned either way.
        if (!exists() && !mkdirs()) log("can't create dir")
    }
}
