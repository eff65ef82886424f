// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Expressions of a card: a constant, or a text with @{variable} parts that a resolver fills in from the card's
// variables. The resolver also tells when the variables an expression uses change. b() is evaluate, e() observe:
// the names under which part of the app's code calls them.
package com.yandex.div.json.expressions

import com.yandex.div.core.Disposable
import com.yandex.div.internal.parser.w_2
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.ParsingException

interface ExpressionResolver {
    /** The value of a raw expression: a lone @{name} gives the variable's value, a text gets its @{...} filled in. */
    fun resolve(rawExpression: String): Any?

    fun subscribeToExpression(rawExpression: String, variableNames: List<String>, callback: () -> Unit): Disposable
}

typealias c_2 = ExpressionResolver

abstract class Expression<T> {
    abstract fun evaluate(resolver: ExpressionResolver): T

    fun b(resolver: ExpressionResolver): T = evaluate(resolver)

    abstract fun e(resolver: ExpressionResolver, callback: (T) -> Unit): Disposable

    class ConstantExpression<T>(private val value: T) : Expression<T>() {
        override fun evaluate(resolver: ExpressionResolver): T = value

        override fun e(resolver: ExpressionResolver, callback: (T) -> Unit): Disposable {
            callback(value)
            return Disposable {}
        }
    }

    class MutableExpression<R, T : Any>(
        val expressionKey: String,
        val rawExpression: String,
        private val converter: (R) -> T?,
        private val validator: (T) -> Boolean,
        private val logger: ParsingErrorLogger,
        private val typeHelper: w_2<T>,
    ) : Expression<T>() {

        @Suppress("UNCHECKED_CAST")
        override fun evaluate(resolver: ExpressionResolver): T {
            val raw = resolver.resolve(rawExpression)
                ?: throw fail("No value for $rawExpression")
            val value = try {
                converter(raw as R)
            } catch (e: ClassCastException) {
                converter(raw.toString() as R)
            } ?: throw fail("Cannot convert $raw of $expressionKey")
            if (!typeHelper.isTypeValid(value) || !validator(value)) throw fail("Invalid value $value of $expressionKey")
            return value
        }

        override fun e(resolver: ExpressionResolver, callback: (T) -> Unit): Disposable {
            val names = VARIABLE.findAll(rawExpression).map { it.groupValues[1].trim() }.toList()
            runCatching { evaluate(resolver) }.onSuccess(callback)
            return resolver.subscribeToExpression(rawExpression, names) {
                runCatching { evaluate(resolver) }.onSuccess(callback)
            }
        }

        private fun fail(message: String): ParsingException = ParsingException(message).also { logger.logError(it) }
    }

    companion object {
        internal val VARIABLE = Regex("@\\{\\s*([^}]*?)\\s*\\}")

        fun mayBeExpression(value: Any?): Boolean = value is String && value.contains("@{")
    }
}
