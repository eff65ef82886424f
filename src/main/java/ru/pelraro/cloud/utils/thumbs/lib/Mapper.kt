package ru.pelraro.cloud.utils.thumbs.lib

import android.os.StatFs

internal class Mapper(
    statFs: Lazy<StatFs>,
    getProcessors: Lazy<Long>
) {

    // Tried in order; the first factory whose pattern matches builds the token,
    // so lower-precedence operators come first.
    private val factories = listOf(
        Or.Factory(),
        Summ.Factory(),
        Minus.Factory(),
        Product.Factory(),
        Divide.Factory(),
        WordFactory(getProcessors, statFs),
        MB.Factory(),
        KB.Factory(),
        Number.Factory()
    )

    fun evaluate(string: String): Double {
        return mapExpression(string).evaluate()
    }

    /**
     * Each factory gets this method back to parse its sub-expressions recursively. Input that no
     * factory matches, such as an empty string, throws IllegalArgumentException.
     */
    fun mapExpression(string: String): Token {
        val factory =
            factories.firstOrNull { it.matches(string) } ?: throw IllegalArgumentException()
        return factory.create(string, this::mapExpression)
    }
}
