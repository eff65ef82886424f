package ru.pelraro.cloud.utils.thumbs.lib

import kotlin.text.Regex

internal class Minus(private val left: Token, private val right: Token) : Token {
    override fun evaluate(): Double {
        return left.evaluate() - right.evaluate()
    }

    /**
     * The lazy left group splits at the first minus, so the right side groups to the right:
     * "10-2-3" gives 10-(2-3) = 11.
     */
    class Factory : ExpressionFactory(
        Regex("""\s*(.+?)\s*-\s*(.+)\s*"""),
        { matcher, factory ->
            Minus(factory(matcher.groupValues[1]), factory(matcher.groupValues[2]))
        })
}
