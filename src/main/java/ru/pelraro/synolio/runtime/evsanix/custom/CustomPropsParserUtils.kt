@file:JvmName("CustomPropsParserKt")

package ru.pelraro.synolio.runtime.evsanix.custom

import org.json.JSONObject

/**
 * The value is not coerced: a number or an object under this name gives null.
 */
internal fun JSONObject.stringOrNull(name: String): String? = opt(name) as? String

// A nested object is surfaced as a flat map without parsing its values.
internal fun Any.asPropValue(): Any? = if (this is JSONObject) toMap() else this

/**
 * Only the top level is flattened; nested JSONObject values stay as they are.
 */
private fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith(::opt)
