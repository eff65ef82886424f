package com.vk.core.extensions

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

// JSON values that are absent or null read as null.

fun JSONObject.optStringOrNull(name: String): String? = if (has(name) && !isNull(name)) optString(name) else null
fun JSONObject.optIntOrNull(name: String): Int? = if (has(name) && !isNull(name)) optInt(name) else null
fun JSONObject.optLongOrNull(name: String): Long? = if (has(name) && !isNull(name)) optLong(name) else null
fun JSONObject.optFloatOrNull(name: String): Float? = if (has(name) && !isNull(name)) optDouble(name).toFloat() else null
fun JSONObject.optBooleanOrNull(name: String): Boolean? = if (has(name) && !isNull(name)) optBoolean(name) else null

/** A boolean that may also come as 1/0 or "true"/"1". */
fun JSONObject.optBooleanFlag(name: String, default: Boolean): Boolean = when (val value = opt(name)) {
    is Boolean -> value
    is Number -> value.toInt() != 0
    is String -> value == "1" || value.equals("true", ignoreCase = true)
    else -> default
}

fun JSONArray?.toStringList(): List<String> = if (this == null) emptyList() else List(length()) { getString(it) }
fun JSONArray.toIntList(): List<Int> = List(length()) { getInt(it) }
fun JSONArray?.toListOrNull(): List<String>? = this?.toStringList()
fun JSONArray?.toStringArray(): Array<String?>? = this?.let { array -> Array(array.length()) { array.optString(it, null) } }

// Strings and collections

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
fun String?.hasValue(): Boolean = !isNullOrEmpty()
fun String?.nullIfBlank(): String? = if (isNullOrBlank()) null else this
fun String.isFilled(): Boolean = isNotBlank()
fun String.capitalizeFirst(): String = replaceFirstChar { it.titlecase() }

/** Cut to [maxLength] characters, the last one replaced by an ellipsis. */
fun String.ellipsize(maxLength: Int = 47): String = if (length <= maxLength) this else take(maxLength).dropLast(1) + "…"

fun Boolean.toFlag(): Int = if (this) 1 else 0
fun Any.classKey(): Class<*> = javaClass
fun Any?.toLogString(): String = if (this is Throwable) "${javaClass.simpleName}: $message" else toString()
fun Iterable<String>.join(separator: String): String = joinToString(separator)

/** Removes the first item that matches; true when one was removed. */
fun <T> MutableList<T>.removeFirst(predicate: (T) -> Boolean): Boolean {
    val index = indexOfFirst(predicate)
    if (index < 0) return false
    removeAt(index)
    return true
}

/** The list with its first matching item moved to the front. */
fun <T> List<T>.moveToFirst(predicate: (T) -> Boolean): List<T> {
    val index = indexOfFirst(predicate)
    if (index <= 0) return this
    return listOf(this[index]) + filterIndexed { i, _ -> i != index }
}

/** The list with [generalScope] put first when [add] is true. */
fun <T> List<T>.withGeneralScope(generalScope: T, add: Boolean): List<T> = if (add) listOf(generalScope) + this else this

fun parseUri(value: String): Uri = Uri.parse(value)

fun Uri.withQueryParameter(name: String, value: String?): Uri =
    if (value == null) this else buildUpon().appendQueryParameter(name, value).build()
