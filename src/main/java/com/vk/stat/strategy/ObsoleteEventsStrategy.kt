package com.vk.stat.strategy

/**
 * Интерфейс [ObsoleteEventsStrategy] является стратегией для удаления устаревших событий [Database.Table.EVENT]
 */
interface ObsoleteEventsStrategy {

    /**
     * Предоставляет версию обрабатываемых событий [Database.Table.EVENT]
     */
    fun versionTag(): Lazy<String>

    /**
     * @param eventVersionTag версия события, которое будет сохранено [Database]. Следует учитывать,
     * что существующие события могут быть от разных версий.
     * @return `true` - запись с поданной версией в значении `version` является устаревшей; `false` - в противном случае
     */
    fun isObsolete(eventVersionTag: String): Boolean

    companion object {
        /**
         * Default strategy never treats an event as obsolete, so no stored event is ever deleted
         * by it.
         */
        val DEFAULT: ObsoleteEventsStrategy = object : ObsoleteEventsStrategy {
            // Lazy so callers get the same Lazy instance each time, matching the interface's Lazy
            // return type.
            private val emptyVersionTag = lazy { "" }

            override fun versionTag() = emptyVersionTag

            override fun isObsolete(eventVersionTag: String) = false
        }
    }
}
