/*
 * Models three document events that can be written as text and read back. ShownEvent and
 * ClosedEvent give "shown <time>" and "closed <time>", and ActivatedEvent gives "activated". The
 * companion's parsers list holds one parser for each form, and each parser returns null unless the
 * text matches its form, so callers can try them in turn and fall back to defaultEvent.
 */
package ru.pelraro.cloud.documents.ui.main

sealed class DocumentEvent {
    class ShownEvent(val time: Long) : DocumentEvent() {
        val name: String
            get() = "shown $time"
    }

    class ClosedEvent(val time: Long) : DocumentEvent() {
        val name: String
            get() = "closed $time"
    }

    object ActivatedEvent : DocumentEvent() {
        val name: String
            get() = "activated"
    }

    companion object {
        private val shownPattern = Regex("shown (\\d+)")
        private val closedPattern = Regex("closed (\\d+)")

        val parsers = listOf<(String) -> DocumentEvent?>(
            { it -> parseShown(it) },
            { it -> parseClosed(it) },
            { it -> parseActivated(it) }
        )

        val defaultEvent = ClosedEvent(0)

        /**
         * matchEntire needs the whole string to match, so "shown 42" yields ShownEvent(42) but
         * "shown 42 x" yields null. A digit run too large for Long makes toLong throw instead of
         * returning null.
         */
        private fun parseShown(text: String): DocumentEvent? =
            shownPattern.matchEntire(text)?.groups?.get(1)?.value?.toLong()?.let { ShownEvent(it) }

        private fun parseClosed(text: String): DocumentEvent? =
            closedPattern.matchEntire(text)?.groups?.get(1)?.value?.toLong()?.let { ClosedEvent(it) }

        private fun parseActivated(text: String): DocumentEvent? =
            when (text) {
                "activated" -> ActivatedEvent
                else -> null
            }
    }
}
