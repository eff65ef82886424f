/*
 * Converts a size string such as "1.5 MB" into a byte count. The kb, mb, gb and tb units use
 * powers of 1000, and the kib, mib, gib and tib units use powers of 1024.
 */
package app.logger

import kotlin.math.roundToLong

/**
 * Парсер строк вида "1 MB", "2KB", "512 byte" в байты.
 */
internal class ByteSizeParser {

    fun parseSize(text: String): Long {
        val trimmed = text.trim()
        // Blank input falls back to 1024 bytes instead of failing.
        if (trimmed.isEmpty()) return 1024

        // The pattern allows no sign, so negative input fails to match. Unit letters are matched
        // case-insensitively after lowercase().
        val regex = Regex("^([0-9]+(?:[.,][0-9]+)?)\\s*([a-zA-Z]+)$")
        val match = regex.matchEntire(trimmed)
            ?: throw IllegalArgumentException("Неверный формат: '$text' (ожидалось типа '1 MB' или '2KB')")

        // A comma works as the decimal separator: "1,5 kb" becomes 1.5 * 1000 = 1500.
        val numberPart = match.groupValues[1].replace(',', '.').toDouble()
        val unitPart = match.groupValues[2].lowercase()

        val multiplier = when (unitPart) {
            "b", "byte", "bytes" -> 1L
            "kb" -> 1000L
            "mb" -> 1000L * 1000
            "gb" -> 1000L * 1000 * 1000
            "tb" -> 1000L * 1000 * 1000 * 1000
            "kib" -> 1024L
            "mib" -> 1024L * 1024
            "gib" -> 1024L * 1024 * 1024
            "tib" -> 1024L * 1024 * 1024 * 1024
            else -> throw IllegalArgumentException("Неизвестная единица '$unitPart' в '$text'")
        }

        val result = (numberPart * multiplier).roundToLong()
        if (result < 0) {
            throw IllegalArgumentException("Размер не может быть отрицательным: '$text'")
        }

        // A result that rounds to zero is replaced by 1024. For example, "0.0001 kb" gives 0.1,
        // which rounds to 0.
        return if (result <= 0L) 1024L else result
    }
}
