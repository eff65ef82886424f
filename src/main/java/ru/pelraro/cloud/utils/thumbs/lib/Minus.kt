package ru.pelraro.cloud.utils.thumbs.lib

import kotlin.text.Regex

internal class Minus(private val left: Token, private val right: Token) : Token {
    override fun evaluate(): Double {
        return left.evaluate() - right.evaluate()
    }

    /**
     * The greedy left group splits at the last minus, and the right side holds no plus or minus,
     * so the chain groups to the left: "10-2-3" gives (10-2)-3 = 5.
     */
    class Factory : ExpressionFactory(
        Regex("""\s*(.+)\s*-\s*([^+\-]+)\s*"""),
        { matcher, factory ->
            Minus(factory(matcher.groupValues[1]), factory(matcher.groupValues[2]))
        })
}
