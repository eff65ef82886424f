/*
 * Adds two sub-expressions; the lazy left group splits at the first plus, so "1+2+3" becomes
 * 1+(2+3) = 6.
 */
package ru.pelraro.cloud.utils.thumbs.lib

import kotlin.text.Regex

internal class Summ(private val left: Token, private val right: Token) : Token {
    override fun evaluate(): Double {
        return left.evaluate() + right.evaluate()
    }

    class Factory : ExpressionFactory(
        Regex("""\s*(.+?)\s*\+\s*(.+)\s*"""),
        { matcher, factory ->
            Summ(factory(matcher.groupValues[1]), factory(matcher.groupValues[2]))
        })
}
