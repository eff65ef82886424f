/*
 * A Transformer interface with a composite that holds the given transformers in order.
 */
package app.util8

interface Transformer {

    class CompositeTransformer(vararg transformers: Transformer) : Transformer {

        private val transformers: Array<out Transformer> = transformers

    }
}
