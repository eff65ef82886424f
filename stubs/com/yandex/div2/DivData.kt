// Stand-in for Yandex DivKit (com.yandex.div2, not served).
// The data of a card: its states (each an element tree) and its variables. fromJson (also j.a) reads it; DivPatch
// (f.a reads it) replaces elements by id. The environment gives the templates when it is a ParsingEnvironment.
package com.yandex.div2

import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.internal.parser.i_2
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.expressions.Expression
import org.json.JSONObject

class StrVariable(val name: String, val value: Expression<String>)

sealed class DivVariable {
    abstract val name: String
    abstract val rawValue: Any

    class Str(val value: StrVariable) : DivVariable() {
        fun value(): Any = value
        override val name: String get() = value.name
        override val rawValue: Any get() = value.value
    }

    /** A variable of another type (boolean, integer, number, color, url, dict): its name and value. */
    class Other(override val name: String, override val rawValue: Any) : DivVariable()
}

class DivData(val logId: String, val states: List<State>, val variables: List<DivVariable>?) {

    class State(val div: Div, val stateId: Long)

    companion object {
        fun fromJson(env: Any?, json: JSONObject): DivData {
            val states = json.getJSONArray("states").objects().map { State(Div.read(env, it.getJSONObject("div")), it.optLong("state_id")) }
            val variables = json.optJSONArray("variables")?.objects()?.mapNotNull { v ->
                val name = v.optString("name").takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                if (v.optString("type") == "string") {
                    val value = i_2.h(v, "value", { it: Any -> it.toString() }, ParsingErrorLogger.LOG, env, TYPE_HELPER_STRING)
                        ?: Expression.ConstantExpression("")
                    DivVariable.Str(StrVariable(name, value))
                } else {
                    DivVariable.Other(name, v.opt("value") ?: "")
                }
            }
            return DivData(json.optString("log_id"), states, variables)
        }
    }

    object j {
        fun a(env: Any?, json: JSONObject): DivData = fromJson(env, json)
    }
}

class DivPatch(val changes: List<Change>) {
    class Change(val id: String, val items: List<Div>?)

    object f {
        fun a(env: Any?, json: JSONObject): DivPatch = DivPatch(
            json.getJSONArray("changes").objects().map { change ->
                Change(change.getString("id"), change.optJSONArray("items")?.objects()?.map { Div.read(env, it) })
            },
        )
    }
}
