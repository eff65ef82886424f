package app.region

import java.util.Locale
import ru.pelraro.cloud.library.utils.logs.ExtendedLoggerProxy

/**
 * Нормализует код страны: обрезает пробелы и переводит в верхний регистр.
 * Для `null` или пустой строки возвращает `null`.
 */
fun String?.normalizeCode(): String? {
    ExtendedLoggerProxy.logMessage("RegionChecker: raw code=[$this]")
    // The blank check runs before trim, so "  " becomes null while " us " becomes "US".
    return this?.takeIf { it.isNotBlank() }?.trim()?.uppercase()
}

/**
 * Разбирает строку вида "US,DE,FR" в множество нормализованных кодов.
 */
fun String.parseCodes(): Set<String> {
    ExtendedLoggerProxy.logMessage("RegionChecker: raw codes=[$this]")
    // Blank entries are dropped, so "us, ,de," yields {"US", "DE"}; duplicates collapse in the
    // set.
    return split(",")
        .filter { it.isNotBlank() }
        .map { it.trim() }
        .map { it.uppercase() }
        .toSet()
}
