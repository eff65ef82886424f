package tokens

import ru.pelraro.shared.cloud.logger.pattern.compile.factory.PatternParts

/**
 * Turns the pieces of a parsed log pattern into tokens: literal text, or one of the pattern parts.
 */
internal interface TokenFactory<T> {
    fun create(text: String): T

    fun create(part: PatternParts): T
}
