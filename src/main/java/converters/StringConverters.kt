/*
 * Converts a string into a value of a requested Kotlin class. Built-in scalars, big numbers and
 * UUID are tried first, then enum constants by name.
 */
package converters

import io.ktor.util.converters.DataConversionException
import java.math.BigDecimal
import java.math.BigInteger
import java.util.UUID
import kotlin.reflect.KClass

private fun parseValue(value: String, klass: KClass<*>): Any? {
    return when (klass) {
        Int::class -> value.toInt()
        Float::class -> value.toFloat()
        Double::class -> value.toDouble()
        Long::class -> value.toLong()
        Short::class -> value.toShort()
        // Never throws: it gives true only for "true" in any letter case, and false for anything
        // else.
        Boolean::class -> value.toBoolean()
        String::class -> value
        // Only the first character is kept, and an empty string throws an index exception.
        Char::class -> value[0]
        BigDecimal::class -> value.toBigDecimal()
        BigInteger::class -> value.toBigInteger()
        UUID::class -> UUID.fromString(value)
        else -> null
    }
}

fun convertValue(value: String, klass: KClass<*>): Any? {
    // A null here means the class is unsupported, so the enum lookup follows; a malformed number
    // throws instead.
    parseValue(value, klass)?.let { return it }
    return when {
        klass.java.isEnum -> {
            // The name match is case-sensitive, so "red" does not find RED.
            klass.java.enumConstants?.find { (it as Enum<*>).name == value }
                ?: throw DataConversionException("Value $value is not a enum member name of $klass")
        }

        else -> null
    }
}
