package ru.pelraro.cloud.utils.thumbs.lib

/**
 * Builds a token from a string that its pattern matches as a whole; sub-expressions are parsed
 * with the factory function the Mapper passes in.
 */
internal abstract class ExpressionFactory(
    private val valuePattern: Regex,
    private val producer: (MatchResult, (String) -> Token) -> Token
) {
    fun matches(string: String): Boolean = valuePattern.matches(string)

    fun create(string: String, factory: (String) -> Token): Token =
        producer(valuePattern.matchEntire(string)!!, factory)
}
