/*
 * Multiplies two sub-expressions; the factory's lazy left group splits at the first asterisk, so
 * "2*3*4" becomes 2*(3*4) = 24.
 */
package ru.pelraro.cloud.utils.thumbs.lib

import kotlin.text.Regex

internal class Product(private val left: Token, private val right: Token) : Token {
    override fun evaluate(): Double {
        return left.evaluate() * right.evaluate()
    }

    class Factory :
        ExpressionFactory(
            Regex("""\s*(.+?)\s*\*\s*(.+)\s*"""),
            { matcher, factory ->
                Product(factory(matcher.groupValues[1]), factory(matcher.groupValues[2]))
            }
        )
}
