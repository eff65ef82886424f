/*
 * Decides which HTTP exchanges get logged and provides the buffers that hold their bodies. One
 * remote Config is parsed on first use and then kept. Status patterns such as "4**" become cached
 * integer ranges, and malformed patterns are remembered so they are rejected at once. chooseLog
 * needs a status match before it checks path prefixes and host suffixes, while exclude only checks
 * a list of local codes.
 */
package ru.pelraro.cloud.data.api

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

import json.GsonProvider

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Response

import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.RemoteParamsHelper

/**
 * Each sink is built only on first request, so its size is read from the config at that moment.
 */
private val jsonSinkLazy = lazy { createJsonSink() }
private val otherSinkLazy = lazy { createOtherSink() }
private val defaultSinkLazy = lazy { createDefaultSink() }
//Значения по умолчанию не логировать 200 и 302 коды (успешно)
private val DEFAULT_LOCAL_CODES_LOG: List<Int> = listOf(200, 302)
private val EMPTY_CONFIG = Config(emptyList(), emptyList(), emptyList(), DEFAULT_LOCAL_CODES_LOG, 0, 0)

//хранилище
private val configLazy = lazy { loadConfig() }

//кеш
private val cacheStatusPatterns = ConcurrentHashMap<String, IntRange>()
/**
 * Patterns that failed to parse are checked before the range cache, so later calls reject them
 * without parsing again.
 */
private val brokenPatterns = CopyOnWriteArraySet<String>()
/**
 * This is evaluated once at top-level initialization, which forces loadConfig. A null or empty
 * list falls back to 200 and 302, so this list is never empty.
 */
private val logErrorsLocalCodes: List<Int> = run {
    val codes = currentConfig().codesNotLogLocal
    if (codes == null) {
        DEFAULT_LOCAL_CODES_LOG
    } else if (codes.isEmpty()) {
        DEFAULT_LOCAL_CODES_LOG
    } else {
        codes
    }
}

private fun isImageLike(contentType: String) = contentType.startsWith("image")

private fun isJsonLike(contentType: String) = contentType.contains("/json")

private fun createJsonSink() = BoundedBufferedSink(size = currentConfig().jsonSize)

/**
 * For "4**", trimEnd gives "4", firstCode is 400 and lastCode is 499, so 404 matches and the range
 * is cached. "" and "*" fail the first-digit check, and "4*1" keeps its inner star, so toIntOrNull
 * fails and the pattern is marked broken.
 */
private fun statusMatches(pattern: String, code: Int): Boolean {
    // 1. Сначала берем из кеша - это быстро
    if (brokenPatterns.contains(pattern)) return false
    cacheStatusPatterns[pattern]?.let { range ->
        return code in range
    }
    // 2. Если в кеше не оказалось - собираем
    val firstSymbol = pattern.firstOrNull() ?: run {
        brokenPatterns.add(pattern)
        return false
    }

    if (!firstSymbol.isDigit()) {
        brokenPatterns.add(pattern)
        return false
    }

    // например: 4*** => 4
    val firstCodeLastSymbol = pattern.trimEnd('*')

    // This only confirms that the part before the trailing stars is numeric. The range itself is
    // built from the whole pattern below.
    val intPattern = firstCodeLastSymbol.toString().toIntOrNull()

    if (intPattern == null) {
        brokenPatterns.add(pattern)
        return false
    }
    //firstCode - 4*** => 4000
    //lastCode - 4*** => 4999
    val firstCode = pattern.replace("*", "0").toIntOrNull()
    val lastCode = pattern.replace("*", "9").toIntOrNull()

    if (firstCode == null || lastCode == null) {
        brokenPatterns.add(pattern)
        return false
    }
    // получаем интервал
    val range = firstCode..lastCode
    cacheStatusPatterns[pattern] = range
    return code in range
}

/**
 * A null or empty list places no restriction. When a list is set, the path must start with one of
 * its prefixes and the host must end with one of its suffixes.
 */
private fun urlMatches(url: HttpUrl): Boolean = with(url) {
    //Сначала совпадения по выбранным путям
    val pathsForLog = currentConfig().pathsForLog
    if (!pathsForLog.isNullOrEmpty()) {
        val pathIsMatch = pathsForLog.any { encodedPath.startsWith(it) }
        if (!pathIsMatch) return false
    }
    //После совпадения по выбранным хостам
    val hostsForLog = currentConfig().hostsForLog
    // Host suffixes are checked with endsWith, so "pelraro.ru" also matches subdomains.
    if (!hostsForLog.isNullOrEmpty()) {
        val hostIsMath = hostsForLog.any { host.endsWith(it) }
        if (!hostIsMath) return false
    }

    true
}

/**
 * With no status patterns configured nothing is chosen, even if URL rules exist.
 */
private fun chooseByStatusAndUrl(url: HttpUrl, code: Response) = with(url) with@{
    val codesForLog = currentConfig().codesForLog
    //Если список статусов для логирования задан
    if (!codesForLog.isNullOrEmpty()) {
        //Проверяются совпадения с кодом ответа
        val anyOk = codesForLog.any { statusMatches(it, code.code) }
        if (anyOk) {
            //Если найден хотя бы один код, то дополнительно проверяются совпадения
            // с параметрами пути и хоста
            return@with urlMatches(this)
        }
    }
    return@with false
}

private fun localStatusExcluded(url: HttpUrl, code: Response): Boolean {
    // Returns true when the code is not in the local list: with the defaults, 500 gives true and
    // 200 gives false.
    val result = !logErrorsLocalCodes.any { pattern ->
        code.code == pattern
    }

    return result
}

/**
 * Bytes written to this sink are kept as hex text.
 */
private fun createOtherSink() =
    BoundedBufferedSink(size = currentConfig().otherDataSize) { bytes: ByteArray ->
        FileUtils.encodeBytesToHex(bytes)
    }

val config get() = currentConfig()
val Headers.contentTypeFromHeaders get() = headerContentType
val Response.contentTypeFromResponse get() = responseContentType
val defaultSink get() = lazyDefaultSink()
val jsonSink get() = lazyJsonSink()
val otherSink get() = lazyOtherSink()
val String.isBinary: Boolean get() = containsOctetStream(this)
val String.isImage: Boolean get() = isImageLike(this)
val String.isJson: Boolean get() = isJsonLike(this)

fun statusCodeMatches(pattern: String, code: Int) = statusMatches(pattern, code)
fun checkUrl(url: HttpUrl) = urlMatches(url)
fun HttpUrl.chooseLog(code: Response) = chooseByStatusAndUrl(this, code)
fun HttpUrl.exclude(code: Response) = localStatusExcluded(this, code)

//Подгрузка конфигурации
private fun loadConfig(): Config {
    val remoteRulesConfigYaml = RemoteParamsHelper.getRequestLogRules()
    // A parse exception or a null result yields EMPTY_CONFIG. configLazy caches that result, so a
    // failed load is not retried.
    return try {
        GsonProvider.fromJson(remoteRulesConfigYaml, Config::class.java) ?: EMPTY_CONFIG
    } catch (e: Throwable) {
        EMPTY_CONFIG
    }
}

private fun currentConfig() = configLazy.value

private val Headers.headerContentType get() = get("content-type")

private val Response.responseContentType get() = header("content-type")

private fun lazyDefaultSink() = defaultSinkLazy.value

private fun lazyJsonSink() = jsonSinkLazy.value

private fun lazyOtherSink() = otherSinkLazy.value

private fun createDefaultSink() = BoundedBufferedSink(size = 0)

private fun containsOctetStream(contentType: String) = contentType.contains("octet-stream")
