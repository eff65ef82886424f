/*
 * Node key whose equality follows the wrapped provider's own equality.
 */
package di.graph

import di.DiProvider

data class DiContextNodeKey(
    private val diContext: DiProvider,
) : NodeKey
