/*
 * A chainable builder for a named event that collects string values into three ordered maps. Each
 * setter returns the same instance, so calls can be chained before the event is passed to
 * AnalyticTracker.track.
 */
package ru.pelraro.analytics

class Event(internal val name: String, internal val type: Analytics.Type? = null) {

    /**
     * General params go to both logger calls, sensitive params only to logEvent, and dynamic
     * params only to the radar call.
     */
    val generalParams = LinkedHashMap<String, String>()
    val dynamicParams by lazy { LinkedHashMap<String, String>() }
    val sensitiveParams = LinkedHashMap<String, String>(0)
    var isIncludeRadar: Boolean = false
        private set

    /**
     * For example, name "open" with type X gives "open_X" (the type's toString), and a null type
     * gives just "open".
     */
    fun formatName(): String = "$name${if (type == null) "" else "_$type"}"

    fun includeRadar() = also { isIncludeRadar = true }

    /**
     * Numbers are stored through toString, so 1.5 becomes "1.5"; a repeated key overwrites the
     * earlier value.
     */
    fun dynamicParam(name: String, param: Number) = also { dynamicParams[name] = param.toString() }
    fun param(name: String, param: Number) = also { generalParams[name] = param.toString() }
    fun sensitiveParam(name: String, param: Number) = also { sensitiveParams[name] = param.toString() }

    fun dynamicParam(name: String, param: String) = also { dynamicParams[name] = param }
    fun param(name: String, param: String) = also { generalParams[name] = param }
    fun sensitiveParam(name: String, param: String) = also { sensitiveParams[name] = param }

    fun dynamicParam(name: String, param: Boolean) = also { dynamicParams[name] = param.toString() }

    fun param(name: String, param: Boolean) = also { generalParams[name] = param.toString() }

    fun sensitiveParam(name: String, param: Boolean) = also { sensitiveParams[name] = param.toString() }

    /**
     * putAll overwrites any keys that are already present.
     */
    fun dynamicParam(params: Map<String, String>) = also { dynamicParams.putAll(params) }
    fun param(params: Map<String, String>) = also { generalParams.putAll(params) }
}
