package app.logging

/** Writes an epoch-millisecond timestamp as text. */
interface TimestampRenderer {
    fun appendTo(stringBuilder: StringBuilder, epochMillis: Long)
}
