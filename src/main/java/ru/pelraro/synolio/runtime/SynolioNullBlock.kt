/*
 * A shared, stateless no-argument function value that always returns null.
 */
package ru.pelraro.synolio.runtime

internal object SynolioNullBlock : () -> Nothing? {
    override fun invoke(): Nothing? = null
}
