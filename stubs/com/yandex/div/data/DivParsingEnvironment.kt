// Stand-in for Yandex DivKit (com.yandex.div, not served).
// A parsing environment that keeps the templates a card's JSON may name (f() adds them).
package com.yandex.div.data

import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingErrorLogger
import org.json.JSONObject

open class DivParsingEnvironment(override val logger: ParsingErrorLogger) : ParsingEnvironment {
    private val templates = HashMap<String, JSONObject>()

    fun f(json: JSONObject) {
        json.keys().forEach { type -> json.optJSONObject(type)?.let { templates[type] = it } }
    }

    fun parseTemplates(json: JSONObject) = f(json)

    override fun template(type: String): JSONObject? = templates[type]
}

/** A card variable: a name and a value. */
abstract class Variable(val name: String) {
    abstract fun getValue(): Any

    fun b(): String = name

    class StringVariable(name: String, val value: String) : Variable(name) {
        override fun getValue(): Any = value
    }

    class BooleanVariable(name: String, val value: Boolean) : Variable(name) {
        override fun getValue(): Any = value
    }

    class LongVariable(name: String, val value: Long) : Variable(name) {
        override fun getValue(): Any = value
    }

    class DoubleVariable(name: String, val value: Double) : Variable(name) {
        override fun getValue(): Any = value
    }

    class DictVariable(name: String, val value: JSONObject) : Variable(name) {
        override fun getValue(): Any = value
    }
}
