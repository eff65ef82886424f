/*
 * Leaf token for a decimal literal; its factory takes digits with an optional fractional part,
 * such as "1.5", between optional spaces.
 */
package ru.pelraro.cloud.utils.thumbs.lib

import kotlin.text.Regex

internal class Number(private val value: Double) : Token {
    override fun evaluate(): Double = value

    class Factory : ExpressionFactory(
        Regex("""\s*(\d+\.\d+|\d+)\s*"""),
        { matcher, _ ->
            Number(matcher.groupValues[1].toDouble())
        })
}
