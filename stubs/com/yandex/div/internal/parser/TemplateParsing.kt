// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Parsing of template sets: r_2.a.h() gives each template's dependencies (the other templates of the set its "type"
// fields name), dependencies first; v_2 is the error logger of one template (errors carry the template's name); t_2 the
// environment a template is parsed in (its provider of the templates parsed so far, and that logger).
package com.yandex.div.internal.parser

import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.templates.c_2
import org.json.JSONArray
import org.json.JSONObject

class r_2 private constructor() {
    companion object a {
        fun h(env: Any?, json: JSONObject): Map<String, Set<String>> {
            val names = json.keys().asSequence().toSet()
            val deps = names.associateWith { name ->
                val found = HashSet<String>()
                collectTypes(json.opt(name), found)
                found.filter { it in names && it != name }.toSet()
            }
            val ordered = LinkedHashMap<String, Set<String>>()
            fun visit(name: String, path: Set<String>) {
                if (name in ordered || name in path) return
                deps.getValue(name).forEach { visit(it, path + name) }
                ordered[name] = deps.getValue(name)
            }
            names.forEach { visit(it, emptySet()) }
            return ordered
        }

        private fun collectTypes(value: Any?, into: MutableSet<String>) {
            when (value) {
                is JSONObject -> value.keys().forEach { key ->
                    val child = value.opt(key)
                    if (key == "type" && child is String) into.add(child) else collectTypes(child, into)
                }
                is JSONArray -> for (i in 0 until value.length()) collectTypes(value.opt(i), into)
            }
        }
    }
}

class v_2(private val logger: Any?, val templateId: String) : ParsingErrorLogger {
    override fun logError(e: Exception) {
        val wrapped = Exception("Template '$templateId': ${e.message}", e)
        when (logger) {
            is ParsingErrorLogger -> logger.logError(wrapped)
            is app.json.ParsingErrorHandler -> logger.handle(wrapped)
            else -> ParsingErrorLogger.LOG.logError(wrapped)
        }
    }
}

class t_2(private val templates: c_2<*>, private val errors: v_2) : app.json.DivParsingEnvironment {
    override fun a(): Any? = errors

    override fun b(): Any? = templates
}
