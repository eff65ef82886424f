/*
 * Expression token that divides its left operand's value by its right operand's value. Its Factory
 * splits text around a slash and builds both sides through the supplied factory.
 */
package ru.pelraro.cloud.utils.thumbs.lib

import kotlin.text.Regex

internal class Divide(
    private val left: Token,
    private val right: Token
) : Token {

    override fun evaluate() = left.evaluate() / right.evaluate()

    /**
     * The greedy first group makes the last slash the split point, so "8 / 4 / 2" yields left "8 /
     * 4 " and right "2", evaluating left-associatively.
     */
    class Factory : ExpressionFactory(
        // any / any
        valuePattern = Regex("\\s*(.+)\\s*/\\s*(.+)\\s*"),
        producer = { result, factory ->
            val (left, right) = result.destructured
            Divide(
                left = factory(left),
                right = factory(right)
            )
        }
    )
}
