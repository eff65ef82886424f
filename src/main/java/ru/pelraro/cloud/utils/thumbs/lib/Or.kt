package ru.pelraro.cloud.utils.thumbs.lib

import kotlin.text.Regex

/**
 * Parses and evaluates the left side; if that fails, the right side. When both fail, both causes
 * are thrown together as a CompositeException.
 */
internal class Or(private val left: () -> Token, private val right: () -> Token) : Token {
    override fun evaluate(): Double {
        val leftError = try {
            return left().evaluate()
        } catch (e: Exception) {
            e
        }
        return try {
            right().evaluate()
        } catch (e: Exception) {
            throw CompositeException(listOf(leftError, e))
        }
    }

    /** Tried first, so it binds loosest: "a | b + c" falls back from a to b+c. */
    class Factory : ExpressionFactory(
        Regex("""\s*(.+?)\s*\|\s*(.+)\s*"""),
        { matcher, factory ->
            Or({ factory(matcher.groupValues[1]) }, { factory(matcher.groupValues[2]) })
        })
}
