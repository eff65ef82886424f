package ru.pelraro.cloud.utils.thumbs.lib

import kotlin.text.Regex

/**
 * Evaluates both sides and divides left by right.
 */
private class Divide(
    private val left: Expression,
    private val right: Expression
) : Expression {

    override fun evaluate() = left.evaluate() / right.evaluate()

    class Factory : ExpressionFactory(
        // any / any
        regex = Regex("\\s*(.+?)\\s*/\\s*(.+)\\s*"),
        fn = { result, factory ->
            val (left, right) = result.destructured
            Divide(
                left = factory(left),
                right = factory(right)
            )
        }
    )
}
