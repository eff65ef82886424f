// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Template providers: c_2 finds a template by name (c_2.a.a() finds none, c_2.a.b(map) those of a map); b_2 keeps
// templates in memory; a_2 is the main provider, a cache over another provider: c() adds templates, d() copies those
// it has into a map.
package com.yandex.div.json.templates

interface c_2<T> {
    fun get(templateId: String): T?

    companion object a {
        fun <T> a(): c_2<T> = object : c_2<T> {
            override fun get(templateId: String): T? = null
        }

        fun <T> b(templates: Map<String, T>): c_2<T> = object : c_2<T> {
            override fun get(templateId: String): T? = templates[templateId]
        }
    }
}

class b_2<T> : c_2<T> {
    internal val templates = LinkedHashMap<String, T>()

    override fun get(templateId: String): T? = templates[templateId]
}

class a_2<T>(private val cache: b_2<T>, private val fallback: c_2<T>) : c_2<T> {
    override fun get(templateId: String): T? = cache.get(templateId) ?: fallback.get(templateId)?.also { cache.templates[templateId] = it }

    fun c(templates: Map<String, T>) {
        cache.templates.putAll(templates)
    }

    fun d(target: MutableMap<String, T>) {
        target.putAll(cache.templates)
    }
}
