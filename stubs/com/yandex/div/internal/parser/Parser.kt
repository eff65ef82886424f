// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Reading values and expressions out of a card's JSON: type helpers (w_2), converters, validators.
package com.yandex.div.internal.parser

import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.expressions.Expression
import org.json.JSONObject

/** What type a value must have; a.a() makes one with a default value and a type check. */
class w_2<T : Any>(val default: T, private val check: (Any) -> Boolean) {
    fun isTypeValid(value: Any): Boolean = check(value)

    companion object a {
        fun <T : Any> a(default: T, isTypeValid: (Any) -> Boolean): w_2<T> = w_2(default, isTypeValid)
    }
}

/** A check of a value. */
class ValueValidator<T>(private val check: (T) -> Boolean) : (T) -> Boolean {
    override fun invoke(value: T): Boolean = check(value)
}

val TYPE_HELPER_BOOLEAN: w_2<Boolean> = w_2(false) { it is Boolean }
val TYPE_HELPER_INT: w_2<Long> = w_2(0L) { it is Long }
val TYPE_HELPER_DOUBLE: w_2<Double> = w_2(0.0) { it is Double }
val TYPE_HELPER_STRING: w_2<String> = w_2("") { it is String }
val TYPE_HELPER_DICT: w_2<JSONObject> = w_2(JSONObject()) { it is JSONObject }

val NUMBER_TO_INT: (Any) -> Long? = { (it as? Number)?.toLong() ?: it.toString().toLongOrNull() }
val NUMBER_TO_DOUBLE: (Any) -> Double? = { (it as? Number)?.toDouble() ?: it.toString().toDoubleOrNull() }
val ANY_TO_BOOLEAN: (Any) -> Boolean? = {
    when (it) {
        is Boolean -> it
        is Number -> it.toInt() != 0
        else -> it.toString().toBooleanStrictOrNull() ?: it.toString().toIntOrNull()?.let { n -> n != 0 }
    }
}

object JsonParser {
    fun <T> doNotConvert(): (T) -> T = { it }

    /** The expression under [key]: a constant, or an expression when the value is a text with @{...}. */
    fun <R, T : Any> readOptionalExpression(
        json: JSONObject,
        key: String,
        converter: (R) -> T?,
        logger: ParsingErrorLogger,
        env: ParsingEnvironment,
        typeHelper: w_2<T>,
    ): Expression<T>? = i_2.h(json, key, converter, logger, env, typeHelper)

    fun readOptionalExpression(
        json: JSONObject,
        key: String,
        logger: ParsingErrorLogger,
        env: ParsingEnvironment,
        typeHelper: w_2<String>,
    ): Expression<String>? = i_2.h(json, key, doNotConvert<String>(), logger, env, typeHelper)
}

/** The expression reader: h() reads an expression, e() is the converter that keeps values as they are. */
object i_2 {
    fun <T> e(): (T) -> T = { it }

    @Suppress("UNCHECKED_CAST")
    fun <R, T : Any> h(
        json: JSONObject,
        key: String,
        converter: (R) -> T?,
        logger: Any?,
        env: Any?,
        typeHelper: w_2<T>,
    ): Expression<T>? {
        val raw = json.opt(key) ?: return null
        if (raw == JSONObject.NULL) return null
        val errors = logger as? ParsingErrorLogger ?: ParsingErrorLogger.LOG
        if (Expression.mayBeExpression(raw)) {
            return Expression.MutableExpression(key, raw as String, converter, { true }, errors, typeHelper)
        }
        val value = try {
            converter(raw as R)
        } catch (e: ClassCastException) {
            null
        } ?: return null
        return if (typeHelper.isTypeValid(value)) Expression.ConstantExpression(value) else null
    }
}
