package ru.pelraro.synolio.runtime

import ru.pelraro.synolio.analytics.AnalyticsEvent
import ru.pelraro.synolio.analytics.getValue
import ru.pelraro.synolio.analytics.named
import ru.pelraro.synolio.analytics.setValue

/**
 * Событие загрузки модуля
 */
class ModuleLoadEvent(configure: (ModuleLoadEvent.() -> Unit)? = null) : AnalyticsEvent(EVENT_NAME) {

    /**
     * The event name is fixed; every instance reports under it.
     */
    companion object {
        const val EVENT_NAME = "module_load"
    }

    /**
     * Название загружаемого модуля
     */
    var moduleName: String by named("module_name")

    /**
     * Длительность загрузки модуля
     */
    var duration: Long by this

    /**
     * Признак предзагрузки или нет (true - предзагрузка, false - не предзагрузка)
     */
    var isPreload: Boolean by named("is_preload")

    /**
     * The configure block runs last, after the delegated properties exist.
     */
    init {
        configure?.invoke(this)
    }
}
