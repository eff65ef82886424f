/*
 * Sealed hierarchy with exactly two singleton cases, so a when over it is exhaustive with just
 * VariantA and VariantB.
 */
package app.variant

sealed class VariantBase {
    object VariantA : VariantBase()
    object VariantB : VariantBase()
}
